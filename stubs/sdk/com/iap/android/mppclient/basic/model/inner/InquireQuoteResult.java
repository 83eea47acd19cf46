// Stand-in for the Alipay+ client SDK's (com.iap) quote answer from its gateway, which no registry
// serves: the result block and the quote, which the client copies into its public quote result.
package com.iap.android.mppclient.basic.model.inner;

public class InquireQuoteResult extends BaseResult {
    public ForeignExchangeQuote foreignExchangeQuote;

    public static class ForeignExchangeQuote {
        public String quoteCurrencyPair;
        public String quoteId;
        public String quotePrice;
    }
}
