package events

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker

/**
 * The Alipay flow's analytics logger: its events go to the app's analytics tracker and AWS
 * analytics, with the flow's launch data added to each ([BaseAnalyticsLogger]). AlipayFlow builds
 * it from the Alipay unit's dependencies, as the other flows build theirs
 * (DsMainTransfersFlow's AwsTransferRequest).
 */
class EventLogger(
    wrapper: AnalyticsTracker,
    awsManager: AwsAnalytics,
    data: TargetAnalyticData?,
) : BaseAnalyticsLogger(wrapper, awsManager, data)
