/*
 * Reports link interactions on the links screen to analytics. Each call builds an AnalyticsTracker
 * from the payments SDK's analytics wrapper and AWS manager plus the screen's lazy
 * TargetAnalyticData. It then sends a PaymentAnalyticsEvent with the url, screen title and params.
 */
package details

import analytics4.BaseAnalyticsLogger
import app.payments.analytics.PaymentAnalyticsEvent
import app.analytics.events2.AnalyticsTracker
import app.analytics13.AwsAnalytics
import payments.PaymentsSdk

class LinkClickListener(
    val screen: LinksDetailsFragment,
    val eventType: Int
) : Function1<String, Unit> {

    // Type 0 reports a link click, any other type a link view.
    override fun invoke(url: String) {
        // eventType 0 sends event code 2; any other value, such as the 1 LinksAdapter passes,
        // sends 3. Both branches read screen.analyticsParams, which throws if it was never
        // assigned.
        when (eventType) {
            0 -> {
                val logger: BaseAnalyticsLogger = AnalyticsTracker(
                    PaymentsSdk.component.analyticsWrapper as app.analytics2.AnalyticsTracker,
                    PaymentsSdk.component.awsManager as AwsAnalytics,
                    screen.analyticsTracker.value,
                )
                logger.onResult(PaymentAnalyticsEvent(url, screen.title, screen.analyticsParams, 2))
            }
            else -> {
                val logger: BaseAnalyticsLogger = AnalyticsTracker(
                    PaymentsSdk.component.analyticsWrapper as app.analytics2.AnalyticsTracker,
                    PaymentsSdk.component.awsManager as AwsAnalytics,
                    screen.analyticsTracker.value,
                )
                logger.onResult(PaymentAnalyticsEvent(url, screen.title, screen.analyticsParams, 3))
            }
        }
    }
}
