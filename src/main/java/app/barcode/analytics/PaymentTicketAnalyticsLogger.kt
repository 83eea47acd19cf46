package app.barcode.analytics

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics2.AnalyticsTracker
import aws.AwsManager

/**
 * Analytics logger of the payment ticket dialog. The base class receives the tracker, the AWS
 * manager and the screen the ticket was opened from.
 */
class PaymentTicketAnalyticsLogger(
    firebaseLogger: AnalyticsTracker?,
    awsLogger: AwsManager?,
    commonParams: TargetAnalyticData?,
) : BaseAnalyticsLogger(firebaseLogger, awsLogger, commonParams)
