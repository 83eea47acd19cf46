// Stand-in for the AppsFlyer Android SDK's deep link (com.appsflyer:af-android-sdk, which no registry
// here serves): just the members the app calls.
package com.appsflyer.deeplink;

public class DeepLink {
    private final String deepLinkValue;

    public DeepLink(String deepLinkValue) {
        this.deepLinkValue = deepLinkValue;
    }

    /** The link's deep_link_value, or null when it carries none. */
    public String getDeepLinkValue() {
        return deepLinkValue;
    }
}
