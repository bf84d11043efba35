/*
 * Wraps TalkingDataSDK behind a lazily created singleton so game code can report events and level
 * results. init must run first: it stores the context, reads the app's versionName, starts the SDK
 * with a channel, and logs in an anonymous profile keyed by the SDK device ID. Each report method
 * checks initEnd, and until init has completed it logs an error under the "tdutil" tag instead of
 * calling the SDK.
 */
package com.game.tdutil;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.tendcloud.tenddata.TalkingDataProfile;
import com.tendcloud.tenddata.TalkingDataProfileType;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.HashMap;

public class TDUtil {

    private static TDUtil tdUtil;
    private String app_version;
    private Context mContext;
    /**
     * Set once init accepts a non-empty appKey and never cleared, so later init calls return early
     * and the first context stays in use.
     */
    private boolean initEnd = false;

    private TDUtil() {
    }

    public static TDUtil getInstance() {
        if (tdUtil == null) {
            tdUtil = new TDUtil();
        }
        return tdUtil;
    }

    public void event(String eventId) {
        Log.d("", eventId);
        if (initEnd) {
            // Sends the event through the context stored by init, with value 0.0 and an empty
            // parameter map.
            TalkingDataSDK.onEvent(mContext, eventId, 0.0, new HashMap<>());
        } else {
            Log.e("tdutil", "not init");
            Log.e("tdutil", "not init");
            Log.e("tdutil", "not init");
        }
    }
    /**
     * 初始化
     *
     * @param context     上下文
     * @param appKey      appKey
     * @param channel 渠道ID，为空时使用包名
     */
    public void init(Context context, String appKey, String channel) {
        // An empty appKey returns before initEnd is set, so a later call with a valid key can
        // still initialize.
        if (initEnd) return;
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        initEnd = true;
        mContext = context;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, app_version stays null, and that null is what gets sent
            // as profile property 1.
            app_version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(channel)) {
            // A derived channel replaces dots with underscores, so package com.game.demo becomes
            // com_game_demo.
            String channelID = packageInfo.packageName.replace(".", "_");
            TalkingDataSDK.init(context, appKey, channelID, "");
        } else {
            TalkingDataSDK.init(context, appKey, channel, "");
        }
        // 匿名用户，以设备ID登录
        TalkingDataProfile profile = TalkingDataProfile.createProfile();
        profile.setType(TalkingDataProfileType.ANONYMOUS);
        profile.setProperty1(app_version);
        // The SDK device ID serves as the account ID, so reports from this device share one
        // anonymous account.
        TalkingDataSDK.onLogin(TalkingDataSDK.getDeviceId(context), profile);
        TalkingDataSDK.onProfileUpdate(profile);
    }

    //开始一个关卡
    public void onLevelBegin(String levelId) {
        if (!initEnd) {
            Log.e("tdutil", "not init");
            Log.e("tdutil", "not init");
            Log.e("tdutil", "not init");
        }
    }
    //完成一个关卡
    public void onLevelComplete(String levelId) {
        if (initEnd) {
            // Level passes are attributed to the same device ID used at login.
            TalkingDataSDK.onLevelPass(TalkingDataSDK.getDeviceId(mContext), levelId);
        } else {
            Log.e("tdutil", "not init");
            Log.e("tdutil", "not init");
            Log.e("tdutil", "not init");
        }
    }
    //关卡失败
    public void onLevelFailed(String levelId, String reason) {
        if (!initEnd) {
            Log.e("tdutil", "not init");
            Log.e("tdutil", "not init");
            Log.e("tdutil", "not init");
        }
    }
}
