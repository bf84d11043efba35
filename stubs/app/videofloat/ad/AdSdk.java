// Stand-in for the ad service (app.videofloat.ad): there is no ad network here. An ad
// loads at once and its viewer closes it; a reward video plays to the end.
package app.videofloat.ad;

import android.app.Activity;
import android.util.Log;

import app.videofloat.ad.listener.AdLoadListener;
import app.videofloat.ad.listener.RewardListener;

public class AdSdk {
    private static final String TAG = "AdSdk";
    private static AdSdk instance;

    private AdSdk() {
    }

    public static AdSdk getInstance() {
        if (instance == null) {
            instance = new AdSdk();
        }
        return instance;
    }

    public void loadAd(String slotId, int type, AdLoadListener listener) {
        Log.i(TAG, "loadAd " + slotId + " type=" + type);
        listener.onLoaded(null);
        Log.i(TAG, "close " + slotId);
        listener.onClose();
    }

    public void showRewardAd(Activity activity, String slotId, RewardListener listener) {
        Log.i(TAG, "showRewardAd " + slotId);
        if (activity == null || activity.isFinishing()) {
            listener.onFailed("activity is gone");
            return;
        }
        listener.onReward();
        listener.onClosed("");
    }
}
