// Stand-in for the Alipay+ client SDK's (com.iap) quote answer, which no registry serves: the
// quoted currency pair, the quote's id and its price.
package com.iap.android.mppclient.basic.model;

public class InquireQuoteResult {
    public String quoteCurrencyPair;
    public String quoteId;
    public String quotePrice;
}
