/*
 * Abstract base type for analytics events, adding nothing to NamedWithParameters.
 */
package analytics;

import analytics9.NamedWithParameters;

public abstract class AnalyticsEvent implements NamedWithParameters {
}
