/*
 * Holds a fixed list of two provider name strings, built once when the class loads.
 */
package providers2;

import kotlin.collections.CollectionsKt;
import analytics9.AnalyticsProvider;


import java.util.List;

public abstract class AnalyticsProviders {
    public static final List PROVIDERS;

    static {
        AnalyticsProvider aws = AnalyticsProvider.AWS;
        AnalyticsProvider awsAgain = AnalyticsProvider.AWS;
        PROVIDERS = CollectionsKt.listOf(new String[]{"aws", "amplitude"});
    }
}
