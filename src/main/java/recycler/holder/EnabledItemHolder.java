/*
 * An analytics logger that forwards its tracker, manager and analytic data unchanged to the base
 * logger and overrides its enable check to return true unconditionally.
 */
package recycler.holder;

import analytics4.BaseAnalyticsLogger;

import analytics9.TargetAnalyticData;

import app.analytics2.AnalyticsTracker;

import app.aws.AwsManager;

public final class EnabledItemHolder extends BaseAnalyticsLogger {

    @Override
    public final boolean isAmplitudeEnabled() {
        return true;
    }

    public EnabledItemHolder(
        AnalyticsTracker parentTracker,
        AwsManager amplitude,
        TargetAnalyticData analyticsData
    ) {
        super(parentTracker, amplitude, analyticsData);
    }
}
