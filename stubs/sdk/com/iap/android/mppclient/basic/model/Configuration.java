// Stand-in for the Alipay+ client SDK's (com.iap) client configuration, which no registry serves:
// the fields the app and the SDK's in-tree parts set and read.
package com.iap.android.mppclient.basic.model;

public class Configuration {
    /** The Alipay+ environment ("PROD", "PRE", "DEV"); the SDK's processors pick their gateway by it. */
    public String envType;
    /** The client id the Alipay+ requests are sent under. */
    public String clientId;
    /** The back icon of the SDK's container screen (ACContainerActivity). */
    public int backResourceId;
}
