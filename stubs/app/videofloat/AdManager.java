// Stand-in for the ad service (app.videofloat): there is no ad network here, so an
// interstitial is an AdItem put on screen at once and handed to the listener.
package app.videofloat;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;

public class AdManager {
    private static final String TAG = "AdManager";
    private static AdManager instance;
    private AdItem showing;

    private AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void setVolumes(int videoVolume, float interstitialVolume) {
        Log.i(TAG, "setVolumes " + videoVolume + " " + interstitialVolume);
    }

    public void loadInterstitial(Activity activity, boolean muted, AdListener listener) {
        Log.i(TAG, "loadInterstitial muted=" + muted);
        if (listener.shouldSkipAd()) {
            Log.i(TAG, "interstitial skipped");
            return;
        }
        showing = new AdItem();
        listener.onAdReady(showing);
    }

    // 插屏在屏幕上时吃掉触摸事件
    public boolean handleTouch(MotionEvent event) {
        Log.i(TAG, "handleTouch " + (showing != null));
        return showing != null;
    }

    void remove(AdItem item) {
        if (showing == item) {
            showing = null;
        }
    }
}
