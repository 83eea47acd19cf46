// Stand-in for the Alipay+ client SDK's (com.iap) async callback, which no registry serves: the two
// results that AsyncTask hands back on the main thread.
package com.iap.android.mppclient.basic.async;

public interface AsyncCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception e);
}
