/*
 * Hands the common analytic data and both loggers to BaseAnalyticsLogger in its own argument
 * order, adding only a public kind field.
 */
package analytics.client

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics2.AnalyticsTracker
import aws.AwsManager

class AnalyticsClient(
    commonParams: TargetAnalyticData?,
    firebaseLogger: AnalyticsTracker?,
    awsLogger: AwsManager?,
    @JvmField val kind: Int
) : BaseAnalyticsLogger(firebaseLogger, awsLogger, commonParams)
