/*
 * Builds one shared DEFAULT logger when the class loads. It gets an analytics tracker and an AWS
 * manager from factories on the UI component, then passes them to the base logger along with null
 * target data and the integer 12.
 */
package app.analytics;

import analytics4.BaseAnalyticsLogger;

import app.analytics2.AnalyticsTracker;

import analytics9.TargetAnalyticData;

import app.aws.AwsManager;

import app.executors.UiHelpers;

import kotlin.jvm.functions.Function0;

public final class DefaultSettings extends BaseAnalyticsLogger {
    public static final DefaultSettings DEFAULT;

    static {
        Function0 analyticsTrackerFactory = UiHelpers.getComponent().analyticsTrackerFactory;
        // A factory may be null, and then its dependency is null too, so DEFAULT can hold a null
        // tracker or a null manager.
        AnalyticsTracker analyticsTracker = analyticsTrackerFactory == null ? null : (AnalyticsTracker) analyticsTrackerFactory.invoke();
        Function0 awsManagerFactory = UiHelpers.getComponent().awsManagerFactory;
        AwsManager awsManager = awsManagerFactory == null ? null : (AwsManager) awsManagerFactory.invoke();
        TargetAnalyticData targetAnalyticData = null;
        DEFAULT = new DefaultSettings(analyticsTracker, awsManager, targetAnalyticData, 12);
    }

    /**
     * Hands all four values unchanged to the base logger.
     */
    public DefaultSettings(AnalyticsTracker analyticsTracker, AwsManager awsManager, TargetAnalyticData targetAnalyticData, int n) {
        super(analyticsTracker, awsManager, targetAnalyticData, n);
    }
}
