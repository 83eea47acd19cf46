// Stand-in for the Alipay+ client SDK's (com.iap) result callback, which no registry serves: the
// two answers the client's calls hand back (a result, or an error code and message).
package com.iap.android.mppclient.basic.callback;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(String errorCode, String errorMessage);
}
