/*
 * Opens the app's main URL as a navigation route and passes the given analytic data along with the
 * calling activity. The environment's main URL is parsed into a deep link, the auth component's
 * route opener resolves it, and the resolved route is opened. Each mode value takes these same
 * steps.
 */
package app.navigation3

import analytics9.TargetAnalyticData
import kk.FlowUtils
import app.chat.model2.AppUtils
import app.flow.async.BaseActivity
import auth.AuthComponent
import environment.AppDomainEnvironment
import kz.garroro.mobile.core.navigation.NavigationManager

class AnalyticsReporter(private val eventTracker: AppDomainEnvironment, private val mode: Int) {

    fun sendAnalyticsEvent(caller: BaseActivity, analyticData: TargetAnalyticData) {
        when (mode) {
            0 -> {
                // The route opener is cast to NavigationManager, so an opener of any other type
                // throws ClassCastException. If resolve returns null, nothing is opened.
                val route = AppUtils.parseDeepLink(eventTracker.mainUrl())
                (AuthComponent.get().openRoute as NavigationManager).resolve(route)?.open(
                    caller,
                    true,
                    FlowUtils.findActivityCallerMode(caller),
                    analyticData,
                    null
                )
            }
            else -> {
                val route = AppUtils.parseDeepLink(eventTracker.mainUrl())
                (AuthComponent.get().openRoute as NavigationManager).resolve(route)?.open(
                    caller,
                    true,
                    FlowUtils.findActivityCallerMode(caller),
                    analyticData,
                    null
                )
            }
        }
    }
}
