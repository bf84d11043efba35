/*
 * Robolectric tests of the H5Bridge that MainActivityWebkit registers as androidBridge: logo name,
 * exit, reward video, interstitial loading at startup and touch routing. Each test starts its own
 * activity. AdManager is a singleton, so its showing interstitial is not tied to one activity.
 */
package ggame.box5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.videofloat.AdItem;
import app.videofloat.AdListener;
import app.videofloat.AdManager;

@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {

    private static MainActivityWebkit start() {
        return Robolectric.buildActivity(MainActivityWebkit.class).setup().get();
    }

    /**
     * Reads back the object the activity registered, so tests call what the page would call.
     */
    private static H5Bridge bridge(MainActivityWebkit activity) {
        return (H5Bridge) shadowOf(activity.webView).getJavascriptInterface("androidBridge");
    }

    @Test
    public void pageGetsLogoAndAsksToExit() throws Exception {
        H5Bridge bridge = bridge(start());
        assertEquals("logo/4.png", bridge.getLogoName());
        // stdout is swapped only around exitGame and restored in finally, so a failure leaves
        // later output intact.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            bridge.exitGame();
        } finally {
            System.setOut(out);
        }
        // exitGame must print exactly this line; trim drops the newline.
        assertEquals("JS调Java退出", printed.toString("UTF-8").trim());
    }

    @Test
    public void rewardVideoRewardsPageOrShowsToast() {
        MainActivityWebkit activity = start();
        bridge(activity).showRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("globalData.videoSuccess();", shadowOf(activity.webView).getLastEvaluatedJavascript());

        // A finishing activity must make the reward fail: a toast shows and no script runs in its
        // page.
        MainActivityWebkit closing = start();
        closing.finish();
        bridge(closing).showRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无广告...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(closing.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void interstitialLoadsBothSlotsAndIsDismissed() {
        start();
        List<String> loads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdSdk")) {
            loads.add(item.msg);
        }
        // The nesting shows that the second slot is requested from the first slot's load callback,
        // so the second slot closes first.
        assertEquals(Arrays.asList("loadAd 517814 type=1", "loadAd 517815 type=1", "close 517815", "close 517814"), loads);
        // No interstitial is showing after startup, so AdManager must not claim a touch.
        assertFalse(AdManager.getInstance().handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void touchGoesToInterstitialFirstElseWebView() {
        MainActivityWebkit activity = start();
        // Robolectric's WebView has no size to be hit: a touch for it lands on the content view around it
        final List<MotionEvent> reached = new ArrayList<>();
        activity.findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // add returns true, so each touch that arrives counts as consumed.
                return reached.add(event);
            }
        });
        final AdItem[] shown = new AdItem[1];
        // Not skipping the ad and taking the item keeps an interstitial on screen until dismiss.
        AdManager.getInstance().loadInterstitial(activity, false, new AdListener() {
            @Override
            public boolean onAdReady(AdItem item) {
                shown[0] = item;
                return true;
            }

            @Override
            public boolean shouldSkipAd() {
                return false;
            }
        });
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // The activity must offer the touch to AdManager first, which consumes it while the ad
        // shows, so the content view never sees it.
        assertTrue(activity.dispatchTouchEvent(touch));
        assertTrue(reached.isEmpty());

        // Dismissing clears AdManager's showing item, so the same touch now reaches the content
        // view.
        shown[0].dismiss();
        activity.dispatchTouchEvent(touch);
        assertEquals(1, reached.size());
    }
}
