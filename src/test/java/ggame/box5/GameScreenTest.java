/*
 * Robolectric tests that the launcher reaches the system WebView screen and that both game screens
 * load the game page with JavaScript on and H5Bridge registered as androidBridge.
 */
package ggame.box5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * Only this prefix is compared; the value after t= is not checked.
     */
    private static final String GAME_URL = "https://games.example/apk/h5res/XingFuYangZhuChang/Common/index.html?t=";

    @Test
    public void launcherOpensSystemWebViewScreen() throws Exception {
        assertTrue(LaunchApp.launch() instanceof MainActivityWebkit);
        // FirstActivity must finish and store banben = true in the person preferences.
        assertTrue(FirstActivity.currentActivity.isFinishing());
        assertTrue(FirstActivity.currentActivity.getSharedPreferences("person", Context.MODE_PRIVATE).getBoolean("banben", false));
    }

    @Test
    public void systemWebViewLoadsGameWithBridge() {
        MainActivityWebkit activity = Robolectric.buildActivity(MainActivityWebkit.class).setup().get();
        android.webkit.WebView webView = activity.webView;
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(GAME_URL));
        assertSame(webView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Pages must come from the cache when present, else from the network.
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, webView.getSettings().getCacheMode());
        H5Bridge bridge = (H5Bridge) shadowOf(webView).getJavascriptInterface("androidBridge");
        // The registered object must be the H5Bridge singleton, not a new instance.
        assertSame(H5Bridge.getInstance(), bridge);
    }

    @Test
    public void x5ScreenLoadsGameAndRewardsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Here webView is a layout whose first child is the system WebView that actually loads the
        // page.
        android.webkit.WebView page = (android.webkit.WebView) activity.webView.getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(GAME_URL));
        assertTrue(page.getSettings().getJavaScriptEnabled());
        H5Bridge bridge = (H5Bridge) shadowOf(page).getJavascriptInterface("androidBridge");
        try {
            bridge.showRewardVideo();
            // The reward result reaches the page through the main looper, so the looper is idled
            // before the last script is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("globalData.videoSuccess();", shadowOf(page).getLastEvaluatedJavascript());
        } finally {
            // 应用里只会打开两个游戏页之一：别的测试用系统 WebView
            bridge.setTencentWebView(null);
        }
    }
}
