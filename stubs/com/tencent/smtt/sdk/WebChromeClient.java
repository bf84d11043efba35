// Stand-in for Tencent's X5 SDK (com.tencent.smtt.sdk): the X5 WebChromeClient,
// called by the stand-in WebView from the system WebChromeClient's callbacks.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
