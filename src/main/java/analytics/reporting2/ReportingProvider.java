/*
 * Lists the three reporting providers a ProviderContinuation can carry.
 */
package analytics.reporting2;

public enum ReportingProvider {
    CRASHLYTICS,
    PERFORMANCE,
    MATT_SAYS_HI
}
