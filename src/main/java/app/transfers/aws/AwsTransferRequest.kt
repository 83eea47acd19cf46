/*
 * Analytics logger that hands its tracker, AWS analytics and target data to BaseAnalyticsLogger
 * and always reports Amplitude as enabled.
 */
package app.transfers.aws

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker

class AwsTransferRequest(wrapper: AnalyticsTracker, awsManager: AwsAnalytics,
                         data: TargetAnalyticData?
): BaseAnalyticsLogger(wrapper, awsManager, data) {

    override val isAmplitudeEnabled: Boolean get() = true

}
