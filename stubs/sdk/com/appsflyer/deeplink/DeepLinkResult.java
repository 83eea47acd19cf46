// Stand-in for the AppsFlyer Android SDK's deep link result (com.appsflyer:af-android-sdk, which no
// registry here serves): just the members the app calls. Nothing here contacts AppsFlyer, so no
// result is ever delivered unless the app builds one itself.
package com.appsflyer.deeplink;

public class DeepLinkResult {
    public enum Status { FOUND, NOT_FOUND, ERROR }

    public enum Error { TIMEOUT, NETWORK, HTTP_STATUS_CODE, UNEXPECTED, DEVELOPER_ERROR }

    private final DeepLink deepLink;
    private final Error error;

    public DeepLinkResult(DeepLink deepLink, Error error) {
        this.deepLink = deepLink;
        this.error = error;
    }

    /** ERROR when an error is set, else FOUND when a link came, else NOT_FOUND. */
    public Status getStatus() {
        if (error != null) {
            return Status.ERROR;
        }
        return deepLink != null ? Status.FOUND : Status.NOT_FOUND;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    public Error getError() {
        return error;
    }
}
