/*
 * Analytics logger that passes its three collaborators unchanged to BaseAnalyticsLogger, with
 * isAmplitudeEnabled fixed to false; all other behaviour comes from the base class.
 */
package app.task2;

import analytics4.BaseAnalyticsLogger;

import app.analytics2.AnalyticsTracker;

import analytics9.TargetAnalyticData;

import app.aws.AwsManager;

public final class DisabledTask extends BaseAnalyticsLogger {

    @Override
    public final boolean isAmplitudeEnabled() {
        return false;
    }

    public DisabledTask(AnalyticsTracker amplitudeWrapper, AwsManager awsAnalyticsTracker, TargetAnalyticData targetAnalyticData) {
        super(amplitudeWrapper, awsAnalyticsTracker, targetAnalyticData);
    }
}
