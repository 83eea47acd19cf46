/*
 * Holds one AnalyticsKey, created with each holder and never replaced.
 */
package app.gateway;

import app.util2.AnalyticsKey;

public final class StreamHolder {
    public final AnalyticsKey stream = new AnalyticsKey();
}
