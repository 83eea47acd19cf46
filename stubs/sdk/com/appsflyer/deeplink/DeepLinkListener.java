// Stand-in for the AppsFlyer Android SDK's deep link callback (com.appsflyer:af-android-sdk, which no
// registry here serves).
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult deepLinkResult);
}
