/*
 * Acts as a two-argument function whose behaviour depends on kind: kind 0 returns a new instance
 * with kind 1, and any other kind handles a locale change. The locale handler logs an analytics
 * event for the new locale and optional product, asks ComponentHolder to clear state tagged as a
 * locale change, and then recreates the current activity.
 */
package app.di

import android.app.Activity
import app.accounts2.SwitchFunction
import app.analytics.event2.AnalyticsEvent
import app.analytics.product.LocaleCode
import app.analytics.product.ProductAnalyticsData
import app.analytics2.AnalyticsHolder
import app.analytics2.AnalyticsTracker
import analytics2.ScreenAnalyticsTracker
import app.analytics13.AwsAnalytics
import analytics9.TargetAnalyticData
import app.dispatch3.ActivityTaskScheduler
import app.feature.support.SupportHolder
import app.sheet.ActivityTracker
import analytics4.BaseAnalyticsLogger
import cleanup.ClearAppType
import components.ComponentHolder
import kz.garroro.mobile.GarroroKzApp

class ModuleLambda(
        private val holder: SupportHolder,
        private val kind: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                // Koin single definition: provides the locale change callback
                return ModuleLambda(holder, 1)
            }
            else -> {
                // The first argument must be a LocaleCode or this cast throws ClassCastException;
                // the second may be null.
                val newLocale = first as LocaleCode
                val productData = second as ProductAnalyticsData?
                val extra = holder.extra
                val scheduler = GarroroKzApp.actor
                val tracker = AnalyticsHolder.instance().tracker as AnalyticsTracker
                val awsAnalytics = AnalyticsHolder.instance().awsAnalytics as AwsAnalytics
                // Without product data an empty TargetAnalyticData is used, so the event is still
                // logged.
                val targetData = productData?.targetAnalyticData ?: TargetAnalyticData()
                val logger: BaseAnalyticsLogger = ScreenAnalyticsTracker(tracker, awsAnalytics, targetData, 8)
                logger.onResult(AnalyticsEvent(newLocale, productData?.productName))
                // The clear is started before the recreate below, so the recreated activity
                // follows it.
                ComponentHolder.get().onClear(ClearAppType.CLEAR_LOCALE_CHANGE).subscribe(SwitchFunction(0))
                val activity: Activity? = ActivityTracker.currentActivity()
                // If no activity is currently tracked, nothing is recreated.
                activity?.recreate()
                // Unit is returned because the function type requires an Any? result.
                return Unit
            }
        }
    }
}
