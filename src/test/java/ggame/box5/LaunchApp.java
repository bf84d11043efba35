package ggame.box5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app as the launcher icon does, follows FirstActivity to the game
 * screen and prints what opened. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /**
     * Starts the launcher activity, then polls 100 times at 50 ms, 5 seconds in all, for the
     * activity it starts next.
     */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity first = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next = null;
        // FirstActivity hands on from a background thread once X5 is loaded
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(first).getNextStartedActivity();
        }
        // If nothing started within 5 seconds, next is null and start throws NullPointerException.
        return start(next);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is read from the intent, so whichever screen FirstActivity chose is the one
        // built.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void launchToGameScreen() throws Exception {
        // The cast fails with ClassCastException if the launch leads to the X5 screen instead.
        MainActivityWebkit game = (MainActivityWebkit) launch();
        WebView webView = game.webView;
        System.out.println("screen opened: " + game.getClass().getName());
        System.out.println("URL loaded:    " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("JS interface:  androidBridge = " + shadowOf(webView).getJavascriptInterface("androidBridge"));
    }
}
