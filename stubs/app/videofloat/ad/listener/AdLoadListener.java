// Stand-in for the ad service (app.videofloat): banner/native ad load callbacks.
package app.videofloat.ad.listener;

public interface AdLoadListener {
    void onLoaded(String oaid);

    void onError(String msg);

    void onClick();

    void onClose();
}
