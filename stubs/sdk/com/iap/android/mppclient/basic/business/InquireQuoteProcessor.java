// Stand-in for the Alipay+ client SDK's (com.iap) quote processor, which no registry serves. The
// real one posts the request to the Alipay+ gateway through the SDK's BaseProcessor; this build has
// no Alipay+ gateway (nor its address), so the stand-in sends nothing and answers no result, which
// the client reports as it reports a gateway that gave no answer (SellaNiaClient: 1002
// INVALID_NETWORK).
package com.iap.android.mppclient.basic.business;

import com.iap.android.mppclient.basic.model.inner.BaseResult;
import com.iap.android.mppclient.basic.model.inner.InquireQuoteRequest;

public class InquireQuoteProcessor {
    public <T extends BaseResult> T execute(InquireQuoteRequest request, Class<T> clazz) {
        return null;
    }
}
