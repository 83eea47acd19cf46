// Stand-in for the Alipay+ client SDK's (com.iap) decode answer, which no registry serves: the
// payload the SDK goes on with when the wallet hands the payment back to it (empty otherwise).
package com.iap.android.mppclient.basic.model;

public class DecodeServiceResult {
    public String sdkActionPayload;
}
