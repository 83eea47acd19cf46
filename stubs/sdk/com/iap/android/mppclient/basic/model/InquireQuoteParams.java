// Stand-in for the Alipay+ client SDK's (com.iap) quote request parameters, which no registry
// serves: the currency the user sells and the one the merchant is paid in.
package com.iap.android.mppclient.basic.model;

public class InquireQuoteParams {
    public String sellCurrency;
    public String buyCurrency;
}
