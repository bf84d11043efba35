// Stand-in for the ad service (app.videofloat): there is no ad network here.
package app.videofloat;

public interface AdListener {
    boolean onAdReady(AdItem item);

    boolean shouldSkipAd();
}
