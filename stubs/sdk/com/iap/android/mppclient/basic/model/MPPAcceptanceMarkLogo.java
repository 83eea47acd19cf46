// Stand-in for the Alipay+ client SDK's (com.iap) acceptance-mark logo, which no registry serves.
// The app only passes lists of them on (SellaNiaClient.getAcceptanceMarkLogos); it reads no field.
package com.iap.android.mppclient.basic.model;

public class MPPAcceptanceMarkLogo {
}
