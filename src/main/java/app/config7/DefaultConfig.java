/*
 * Supplies a ready BaseAnalyticsLogger singleton built from the application component's analytics
 * tracker and AWS manager.
 */
package app.config7;

import analytics4.BaseAnalyticsLogger;

import app.analytics2.AnalyticsTracker;

import analytics9.TargetAnalyticData;

import app.providers2.SingletonProvider;

import app.di8.ComponentHolder;

import app.aws.AwsManager;

public final class DefaultConfig extends BaseAnalyticsLogger {
    /**
     * Created when the class loads, so ComponentHolder must already hold a component by then. The
     * target data is null, and 12 is passed on to the base constructor.
     */
    public static final DefaultConfig INSTANCE = new DefaultConfig((AnalyticsTracker) ((SingletonProvider) ComponentHolder.getComponent().analyticsTrackerProvider).invoke(), (AwsManager) ((SingletonProvider) ComponentHolder.getComponent().awsManagerProvider).invoke(), null, 12);

    public DefaultConfig(AnalyticsTracker analyticsTracker, AwsManager awsManager, TargetAnalyticData targetAnalyticData, int i) {
        super(analyticsTracker, awsManager, targetAnalyticData, i);
    }
}
