package analytics9

/**
 * An analytics target an event is sent to, by the name the analytics client takes
 * (providers2.AnalyticsProviders lists the same two names).
 */
enum class AnalyticsProvider(val providerName: String) {
    AWS("aws"),
    AMPLITUDE("amplitude"),
}
