/*
 * Splash screen that picks the game screen: a background thread waits until the application
 * reports its web engine loaded, then records in the "person" preferences whether the device runs
 * Android 6.0 or later. It starts the system-WebView screen on 6.0 and later, or the x5 screen
 * below that, and closes itself.
 */
package ggame.box5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.shelm.myl.nearme.gamecenter.R;

public class FirstActivity extends Activity{

    public static Activity currentActivity;
    public Context context;
    public boolean initDone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        context = this;
        setContentView(R.layout.first);
        final SharedPreferences.Editor editor = context.getSharedPreferences("person", Context.MODE_PRIVATE).edit();
        initDone = true;
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Polls every 100 ms with no timeout; initDone is already true before the thread
                // starts, so in practice this waits only for MainApplication.x5Loaded.
                while (!MainApplication.x5Loaded || !initDone){
                    try {
                        Thread.sleep(100);
                    }catch (Exception e){}
                }


                //判断版本号
                Intent intent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //安卓系统版本6.0及以上使用webkit
                    editor.putBoolean("banben", true);
                    editor.commit();
                    Log.e("app", "高版本==============");
                    intent = new Intent(FirstActivity.this, MainActivityWebkit.class);
                }else {
                    editor.putBoolean("banben", false);
                    Log.e("app", "use x5 kit低版本6.0以下 来这里 =================");
                    editor.commit();
                    intent = new Intent(FirstActivity.this, MainActivity.class);
                }
                // startActivity is called from the worker thread, and finish() takes the splash
                // off the back stack so Back from the game cannot return to it.
                startActivity(intent);
                finish();
            }
        }).start();

    }
}
