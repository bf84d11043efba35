// Stand-in for TalkingData analytics (com.tendcloud.tenddata), not served here:
// there is no analytics server, so it logs what it is told.
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public class TalkingDataSDK {
    private static final String TAG = "TalkingData";

    public static void init(Context context, String appId, String channelId, String custom) {
        // This stub only logs: unlike the real SDK it sends nothing, and it ignores the custom
        // argument.
        Log.i(TAG, "init " + appId + " channel=" + channelId);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void onLogin(String profileId, TalkingDataProfile profile) {
        Log.i(TAG, "onLogin " + profileId + " " + profile);
    }

    public static void onProfileUpdate(TalkingDataProfile profile) {
        Log.i(TAG, "onProfileUpdate " + profile);
    }

    public static void onEvent(Context context, String eventId, double value, Map<String, Object> params) {
        Log.i(TAG, "onEvent " + eventId + " " + value + " " + params);
    }

    public static void onLevelPass(String profileId, String levelId) {
        Log.i(TAG, "onLevelPass " + profileId + " " + levelId);
    }
}
