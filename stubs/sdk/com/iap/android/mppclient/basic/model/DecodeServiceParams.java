// Stand-in for the Alipay+ client SDK's (com.iap) decode request, which no registry serves: the
// scanned code the wallet is asked to decode.
package com.iap.android.mppclient.basic.model;

public class DecodeServiceParams {
    public String codeValue;
}
