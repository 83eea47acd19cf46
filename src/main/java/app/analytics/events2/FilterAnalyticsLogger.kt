package app.analytics.events2

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics

/**
 * The payments history filter menu's analytics logger (FilterMenuBinding logs the confirmed filter
 * through it): the base logger over the component's tracker, its AWS analytics and the screen the
 * filter was opened from, as the payment ticket's logger and [AnalyticsTracker] beside it are.
 */
class FilterAnalyticsLogger(
    analyticsWrapper: app.analytics2.AnalyticsTracker,
    awsManager: AwsAnalytics,
    startedFrom: TargetAnalyticData,
) : BaseAnalyticsLogger(analyticsWrapper, awsManager, startedFrom)
