// Stand-in for Tencent's X5 SDK (com.tencent.smtt.sdk): the X5 ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
