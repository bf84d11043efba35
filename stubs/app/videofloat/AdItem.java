// Stand-in for the ad service (app.videofloat): an interstitial on screen until dismissed.
package app.videofloat;

import android.util.Log;

public class AdItem {

    AdItem() {
    }

    public void dismiss() {
        Log.i("AdManager", "dismiss interstitial");
        AdManager.getInstance().remove(this);
    }
}
