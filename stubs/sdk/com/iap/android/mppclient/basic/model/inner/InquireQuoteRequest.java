// Stand-in for the Alipay+ client SDK's (com.iap) quote request body, which no registry serves.
package com.iap.android.mppclient.basic.model.inner;

public class InquireQuoteRequest {
    public String buyCurrency;
    public String sellCurrency;
}
