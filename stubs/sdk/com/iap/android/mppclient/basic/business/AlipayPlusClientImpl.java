// Stand-in for the Alipay+ client SDK's (com.iap) client implementation, which no registry serves:
// the calls the client (SellaNiaClient) hands on to it. The real one answers them from the
// Alipay+ configuration it fetches from its gateway; this build has none, so no acceptance-mark
// logo is configured and no region is an Alipay+ region. The current region is the device's.
package com.iap.android.mppclient.basic.business;

import android.content.Context;

import com.iap.android.mppclient.basic.model.MPPAcceptanceMarkLogo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlipayPlusClientImpl {

    public List<MPPAcceptanceMarkLogo> getAcceptanceMarkLogos(Context context, String acquirer, String pageType) {
        return new ArrayList<>();
    }

    public String getCurrentRegion(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale == null ? null : locale.getCountry();
    }

    public boolean isSellaNiaSupportedRegion(Context context, String region) {
        return false;
    }
}
