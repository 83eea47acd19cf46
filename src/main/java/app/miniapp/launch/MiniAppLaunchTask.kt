package app.miniapp.launch

import analytics9.TargetAnalyticData
import app.alert.ButtonAction
import app.di4.ComponentHolder
import app.flow.async.BaseActivity
import app.flow.host.FlowActivities
import contexts.ContextUtils
import kk.FlowUtils
import kz.garroro.mobile.core.navigation.NavigationManager

/**
 * The launch a transfer alert's button posts to the activity's actor once the alert has closed
 * (app.domestic.navigation.FlowResultLambda, [kind] 1 from its branch 0 and 2 from its default
 * branch, which differ only in the event they log first): the button's action opens from
 * [activity] in the activity's flow container mode, with the alert's analytics data, as that
 * lambda's branch 1 opens it at once. Both kinds act alike: no caller tells them apart.
 * app.alipay.SwitchFunction kind 5 (a payment alert's button) posts it with kind 0 in the same form.
 */
class MiniAppLaunchTask(
    private val alertAction: ButtonAction,
    private val activity: BaseActivity,
    private val params: TargetAnalyticData,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        val router = ComponentHolder.getComponent().targetProvider as NavigationManager
        ContextUtils.handleButtonAction(
            alertAction.button,
            router,
            activity,
            FlowActivities.asFlowActivity(activity)?.let(FlowUtils::findActivityCallerMode),
            params,
        )
        return Unit
    }
}
