/*
 * Analytics logger that passes a tracker, an AWS analytics manager and target data to
 * BaseAnalyticsLogger, with isAmplitudeEnabled fixed to true.
 */
package recycler.holder

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker

class TargetAnalyticsWrapper(
   wrapper: AnalyticsTracker,
   awsManager: AwsAnalytics,
   targetAnalyticData: TargetAnalyticData,
) : BaseAnalyticsLogger(wrapper, awsManager, targetAnalyticData) {

   val amplitudeEnabled: Boolean = true

   override val isAmplitudeEnabled: Boolean get() = amplitudeEnabled
}
