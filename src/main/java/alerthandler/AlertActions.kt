package alerthandler

import android.app.Activity
import android.net.Uri
import analytics9.TargetAnalyticData
import app.alert.AlertButton
import app.chat.model2.DeepLink2
import app.model4.EnablableItem
import app.target.TargetProvider
import miniapp.core.MiniAppRoute

/**
 * What an alert's button does when it carries an action (the alert handlers call this only then):
 * the action's link is resolved by the app's deep-link router into a mini-app route, which opens
 * from [activity] in the caller's container mode with [startedFrom] as its analytics origin, as the
 * other link openers open a resolved route. A button whose link no route matches opens nothing.
 */
object AlertActions {

    @JvmStatic
    fun handleButton(
        button: AlertButton,
        targetProvider: TargetProvider,
        activity: Activity,
        callerMode: EnablableItem?,
        startedFrom: String?,
    ) = handleButton(button, targetProvider, activity, callerMode, TargetAnalyticData(startedFrom))

    /**
     * The same, for the callers that hand over their whole analytics data (origin and parameters):
     * the route opens with it as it is.
     */
    @JvmStatic
    fun handleButton(
        button: AlertButton,
        targetProvider: TargetProvider,
        activity: Activity,
        callerMode: EnablableItem?,
        analyticData: TargetAnalyticData,
    ) = openButtonLink(button, activity, callerMode, analyticData, targetProvider::resolve)

    /**
     * The step both forms take, for any link resolver (the app's router, or the mini-app scanner
     * factory of app.actions.handleJsAction): the button's link becomes a route by [resolve] and opens.
     */
    @JvmStatic
    fun openButtonLink(
        button: AlertButton,
        activity: Activity,
        callerMode: EnablableItem?,
        analyticData: TargetAnalyticData,
        resolve: (DeepLink2) -> MiniAppRoute?,
    ) {
        val url = button.action?.url ?: return
        val route = resolve(DeepLink2(Uri.parse(url))) ?: return
        route.open(activity, item = callerMode, analyticData = analyticData)
    }
}
