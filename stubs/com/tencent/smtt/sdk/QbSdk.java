// Stand-in for Tencent's X5 SDK (com.tencent.smtt.sdk), whose .aar is not served here.
// No X5 core can be had, so initialisation reports that the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.Log;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        Log.i("QbSdk", "initX5Environment: no X5 core, the system WebView is used");
        // Synchronous, always false; the real SDK reports asynchronously.
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
