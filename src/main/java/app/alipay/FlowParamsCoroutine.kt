/*
 * Requests a coarse location for the activity through the location gateway, whose result is cast
 * to Repository. The outcome goes to a ChangePasswordBinding of kind 4, which holds the
 * repository, target, activity, analytics data and callback. The same binding is also wrapped in
 * an ActionRunner that is passed alongside it.
 */
package app.alipay

import analytics9.TargetAnalyticData
import app.chat3.GeolocationParams
import app.chat3.LoadingStyle
import app.common.ChangePasswordBinding
import app.flow.async.BaseActivity
import app.groups.ui.ActionRunner
import app.location4.Repository
import app.payments2.PaymentDependencies

suspend fun FlowParamsCoroutine(
    context: BaseActivity,
    actor: TargetAnalyticData,
    target: AlipayNativeTarget,
    callback: Lazy<*>
) {
    val component = PaymentDependencies.getDependencies().locationGateway.invoke(context) as Repository
    val params: GeolocationParams = GeolocationParams(LoadingStyle.COARSE)
    val binding: ChangePasswordBinding =
        ChangePasswordBinding(component, target, context, actor, callback, 4)
    component.requestLocation(
        params,
        actor,
        binding,
        false,
        ActionRunner(component, (binding), true)
    )
}
