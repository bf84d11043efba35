/*
 * Game screen for devices below Android 6.0, hosting the H5 game in an x5 WebView. onCreate
 * enables JavaScript, DOM storage and caching, then loads the game page with a time-based query.
 * It registers the shared H5Bridge as "androidBridge" and hands it this view for script callbacks.
 * The ad manager sees touches first, Back opens the exit dialog and the volume keys go through
 * VolumeHelper. The lifecycle methods pause, resume and tear down the WebView while keeping the
 * system UI hidden.
 */
package ggame.box5;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.exit.ExitCallback;
import app.exit.ExitManager;

import app.videofloat.AdManager;

import app.audio.VolumeHelper;
import app.audio.DeviceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

public class MainActivity extends Activity {
    /**
     * Set in onCreate to the newest instance; onPause and onResume pass it to
     * DeviceUtils.hideSystemUi.
     */
    public  static Activity activity;

    public static  boolean flag = true;
    public static Context appContext;
    public WebView webView;
    public ViewGroup container;
    public  TextView titleView;

    public VolumeHelper volumeHelper;
    public  String logTag="adsdk-open-";
    public boolean loaded = false;
    public String pendingUrl = "";
    public boolean paused = false;
    public WebSettings webSettings;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void runNoop(){
        activity.runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        activity = this;
        MainActivity.appContext = this;
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        String appCachePath = this.getApplication().getCacheDir().getAbsolutePath();
        String path = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setAppCachePath(appCachePath);            //设置appcache路径
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Cache-else-network is the mode in effect: cached copies are used even when expired, and
        // the network only on a cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setAllowFileAccess(true);                 //设置可以访问文件
        webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Integer division turns milliseconds into ten-second buckets, e.g. 1,700,000,012,345 ms
        // gives 170,000,001, so the t value and with it the requested URL change every ten
        // seconds.
        long timestamp = (long)Math.floor( new Date().getTime()/10000);
        webView.loadUrl("https://games.example/apk/h5res/XingFuYangZhuChang/Common/index.html?t="+timestamp);//调整路径
        setContentView(webView);

        // init stores this activity in the singleton bridge, which shows ads and runs script
        // callbacks on it; setTencentWebView makes this view the target of evaluateJs.
        H5Bridge.getInstance().init(this);
        H5Bridge.getInstance().setTencentWebView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The page reaches the bridge as window.androidBridge, and only its methods marked
        // @JavascriptInterface are callable from script.
        webView.addJavascriptInterface(H5Bridge.getInstance(), "androidBridge");
        webView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                if(newProgress<100){
                    String progress = newProgress+"%";
                    System.out.println("加载进度"+progress);
                }else if(newProgress == 100){
                    String progress = newProgress+"%";
                    System.out.println("加载进度"+progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                System.out.println("标题在这里");

            }
        });

        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                System.out.println("结束加载了");
            }
            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
            }
        });

        // onKeyDown uses the helper for the volume keys, so it has to exist before key events
        // arrive.
        this.volumeHelper = new VolumeHelper(MainActivity.this);
        MainActivity.lastWebView = webView;
    }

    private static WebView lastWebView;

    /**
     * Returns the ANDROID_ID entry read through Settings.System, which is null when that entry is
     * absent.
     */
    public static String getIMEI(Context context) {
        ContentResolver cr = context.getContentResolver();
        String deviceId  = Settings.System.getString(cr, Settings.System.ANDROID_ID);

        return  deviceId ;
    }


    /**
     * True only when a ConnectivityManager exists and its active network is present, connected and
     * in the CONNECTED state; a missing manager or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context){
        //检测网络是否可用
        boolean result = false;

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
        {
        }
        else
        {
            //如果仅仅是用来判断网络连接
            NetworkInfo
                    netInfo = cm.getActiveNetworkInfo();
            if
            (netInfo != null && netInfo.isConnected() && netInfo.getState() == NetworkInfo.State.CONNECTED)
            {
                result = true;
            }
        }


        return result;
    }
    /**
     * Runs the system ping binary for three probes to an external host and blocks until it exits,
     * so it must not run on the UI thread. The output is read to the end before waitFor. Exit
     * status 0 gives true, while a non-zero status, an IOException or an interruption gives false,
     * and the finally block logs which case occurred.
     */
    public static final boolean ping() {

        String result = null;
        try {
            String ip = "www.baidu.com";// ping 的地址，可以换成任何一种可靠的外网
            Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping网址3次
            // 读取ping的内容，可不加。
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            System.out.println("------ping-----result content : "+ stringBuffer.toString());
            // ping的状态
            int status = p.waitFor();
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";

        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            System.out.println("------result-----result =  "+ result);
        }
        return false;
    }

    /**
     * Offers every touch to the ad manager first; when it reports the event handled, the WebView
     * never sees it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (AdManager.getInstance().handleTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Loads an empty document, clears history and detaches the view before destroy(), then nulls
     * the field; the parent cast relies on setContentView having attached the view.
     */
    @Override
    public void onDestroy(){
        if (this.webView != null) {
            this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            this.webView.clearHistory();
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    /**
     * Back is consumed and only opens the exit dialog, and the activity finishes only when the
     * dialog calls exitGame. Volume keys adjust volume through VolumeHelper and then return false
     * like every other key, so the default key handling still runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("-------------onKeyDown--------keyCode" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(logTag, "用户点击返回按钮");
            ExitManager exitManager = ExitManager.getInstance();

            exitManager.showExit(this, new ExitCallback() {
                @Override
                public void exitGame() {
                    finish();
                }
            });
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            this.volumeHelper.setVolumePercent(this.volumeHelper.lowerVolumeByOffset());
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            this.volumeHelper.setVolumePercent(this.volumeHelper.raiseVolumeByOffset());
        }
        return false;
    }

    /**
     * Pauses the WebView before the activity itself, then hides the system bars again.
     */
    @Override
    public void onPause() {

        webView.onPause();

        super.onPause();
        DeviceUtils.hideSystemUi(activity);
    }

    /**
     * resumeTimers acts on the JavaScript timers of every WebView in the process, not just this
     * one.
     */
    @Override
    public void onResume() {
        webView.onResume();
        webView.resumeTimers();

        super.onResume();
        DeviceUtils.hideSystemUi(activity);
    }

}
