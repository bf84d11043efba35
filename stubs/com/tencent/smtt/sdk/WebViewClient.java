// Stand-in for Tencent's X5 SDK (com.tencent.smtt.sdk): the X5 WebViewClient,
// called by the stand-in WebView from the system WebViewClient's callbacks.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
