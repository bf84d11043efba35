// Stand-in for the ad service (app.videofloat): reward video callbacks.
package app.videofloat.ad.listener;

public interface RewardListener {
    void onClosed(String msg);

    void onReward(Object... objects);

    void onFailed(String msg);
}
