/*
 * Starts X5 web core setup with the process and raises a flag once the view side is ready, whether
 * X5 is used or not.
 */
package ggame.box5;

import android.app.Application;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class MainApplication extends Application {

    // FirstActivity 等待 X5 初始化结束后再进入游戏
    public static volatile boolean x5Loaded = false;

    @Override
    public void onCreate() {
        super.onCreate();
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.e("app", "x5 内核加载结束, 使用X5: " + isX5);
                // volatile because the callback's thread may not be the reader's; the flag only
                // ever turns true.
                x5Loaded = true;
            }
        });
    }
}
