/*
 * Robolectric tests for MainActivityWebkit's controls: back asks before leaving, volume keys step
 * the music stream within its range, lifecycle calls reach the WebView, an ad message calls the
 * page, and static helpers read device id and network. Each test gets a fresh activity and checks
 * it through shadows.
 */
package ggame.box5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GameScreenControlsTest {
    private ActivityController<MainActivityWebkit> controller;
    private MainActivityWebkit activity;

    @Before
    public void open() {
        // setup() runs create, start, postCreate, resume and visible, so each test begins on a
        // resumed activity.
        controller = Robolectric.buildActivity(MainActivityWebkit.class).setup();
        activity = controller.get();
    }

    /**
     * The back key must be consumed and leave an AlertDialog as the latest dialog, which is
     * returned so buttons can be pressed.
     */
    private AlertDialog pressBack() {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void backAsksBeforeLeaving() {
        AlertDialog dialog = pressBack();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click's dismiss and finish are posted, and the paused main looper runs them only
        // when idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back opens a fresh dialog, since the first one was dismissed.
        pressBack().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sets an absolute music volume, sends one key-down, and returns the level the activity left.
     */
    private int press(int keyCode, int volume) {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Test
    public void volumeKeysMoveMusicVolumeWithinBounds() {
        int max = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The strict comparisons mean one step from the middle must move the index by at least
        // one.
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_DOWN, max / 2) < max / 2);
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_UP, max / 2) > max / 2);
        // At 0 and at max the level must stay put rather than leave the range.
        assertEquals(0, press(KeyEvent.KEYCODE_VOLUME_DOWN, 0));
        assertEquals(max, press(KeyEvent.KEYCODE_VOLUME_UP, max));
    }

    @Test
    public void pauseAndResumeReachWebViewInImmersiveScreen() {
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // setup() already resumed the activity, which must have resumed the WebView too.
        assertTrue(shadowOf(activity.webView).wasOnResumeCalled());
        controller.pause();
        assertTrue(shadowOf(activity.webView).wasOnPauseCalled());
        // Masking with the set checks that all three flags are still on after pause, whatever else
        // is set.
        assertEquals(immersive, activity.getWindow().getDecorView().getSystemUiVisibility() & immersive);
    }

    @Test
    public void destroyEmptiesAndDestroysWebView() {
        WebView webView = activity.webView;
        // Destroy runs only after pause and stop, in the order the framework uses.
        controller.pause().stop().destroy();
        // Teardown must load empty data, clear history, detach the view and destroy it.
        assertEquals("", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        assertTrue(shadowOf(webView).wasClearHistoryCalled());
        assertNull(webView.getParent());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void adMessageTellsPage() {
        // Message 0 on adHandler must make the page run SDK.AdSuccess1() once the looper handles
        // it.
        activity.adHandler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SDK.AdSuccess1();", shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void helpersReadDeviceIdAndNetwork() {
        Settings.System.putString(activity.getContentResolver(), Settings.System.ANDROID_ID, "5f3a9c");
        // getIMEI must return the ANDROID_ID value written here.
        assertEquals("5f3a9c", MainActivityWebkit.getIMEI(activity));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both networks are Wi-Fi; only the connected state differs, and it alone decides the
        // result.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(MainActivityWebkit.isNetworkAvailable(activity));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(MainActivityWebkit.isNetworkAvailable(activity));
    }
}
