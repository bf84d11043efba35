/*
 * Hides the status and navigation bars in sticky immersive mode through the decor view's system UI
 * flags.
 */
package app.audio;

import android.app.Activity;
import android.view.View;

public class DeviceUtils {

    // 沉浸式全屏：隐藏状态栏和导航栏
    public static void hideSystemUi(Activity activity) {
        // The LAYOUT flags keep content sized as if the bars were hidden, so it doesn't jump when
        // they reappear.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
