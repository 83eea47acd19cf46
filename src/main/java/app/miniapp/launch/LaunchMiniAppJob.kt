/*
 * Runs a mini-app launch: it validates the own-transfers session through a lazily created
 * TransferApi, picks the flow mode from the launch url's "present" parameter, and then branches on
 * the result. Success opens TransfersOwnFlow with a FlowOpenCallback carrying the session, target
 * and analytics. Failure shows an error alert on the current flow's fragment manager and registers
 * an ErrorAlertObserver under the same request key so the alert's result reaches it.
 */
package app.miniapp.launch

import actions.DismissAction
import app.alert.AlertBuilder
import analytics9.TargetAnalyticData
import android.app.Activity
import android.content.ContextWrapper
import android.net.Uri
import callbacks.ErrorAlertObserver
import callbacks.FlowOpenCallback
import config.PaymentConfig
import context.castOrNull
import app.ui.dialog.ViewUtils.showDialog
import app.ui.dialog.ViewUtils.setResultListener as subscribeToDialogFragment
import alerts.applyError
import app.flow.host.FlowHost
import host.uncloakActivity
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import kz.garroro.mobile.belvevo.config.navigations.TransfersOwnFlow
import app.call.status.getLastFlowTarget
import navigation.lastFlowTarget
import payments.paymentComponent
import app.model4.OuterMode as Dynamic
import provider.ServiceProvider
import app.core.registry.ServiceRegistry
import app.sms.remote.TransferApi
import base.error.Failure
import base.error.Success
import app.analytics.db.UserPropertyDao

// Checks the own-transfers session, then opens the transfers flow or shows an error alert.
internal suspend fun launchMiniAppJob(
    host: Activity,
    target: MiniAppLaunchRequest,
    analyticData: TargetAnalyticData,
    withExitAnimation: Boolean
) {
    // Without a real activity the launch ends here with no feedback.
    val activity = host.uncloakActivity() ?: return
    // UserPropertyDao is given the base context of the activity's ContextWrapper, and the launch
    // stops if the activity is not one.
    val base = activity.castOrNull<ContextWrapper>()?.baseContext ?: return
    val component = paymentComponent
    val config = component.config as PaymentConfig
    // lazyService defers creating the API until api.value is read on the next line.
    val api = (component.serviceRegistry as ServiceRegistry).lazyService(config.serviceKey, ServiceProvider(20))
    // The result is either Success or Failure, and the when below handles each.
    val session = UserPropertyDao(base, api.value as TransferApi).validateOwnSession(
        target.launchUrl,
        analyticData.startedFrom
    )
    // For a url such as "...?present=bottomsheet" this yields "bottomsheet"; a missing parameter
    // gives null and the else branch.
    val present = Uri.parse(target.launchUrl).getQueryParameter("present")
    // A bottom sheet reuses the last target of the current flow when there is one
    val mode = if (present == "bottomsheet") {
        host.castOrNull<FlowHost>()
            ?.let { (it as SingleActivity).currentFlow }
            ?.getLastFlowTarget()
            ?: Dynamic()
    } else {
        // Otherwise a new mode wraps the host's last flow target, or null when the host is not a
        // FlowHost.
        Dynamic(host.castOrNull<FlowHost>()?.lastFlowTarget())
    }
    when (session) {
        is Success -> {
            // openFlow is skipped if the activity can no longer be resolved.
            host.uncloakActivity()?.openFlow(
                TransfersOwnFlow::class.java,
                mode,
                withExitAnimation,
                null,
                FlowOpenCallback(15, session, target, analyticData)
            )
        }
        is Failure -> {
            val error = session.error
            val flowHost = host.castOrNull<FlowHost>()
            if (flowHost != null) {
                // The alert appears only when the current flow has a fragment manager; otherwise
                // the failure is not shown.
                val fragmentManager = (flowHost as SingleActivity).currentFlow?.flowManager?.getFragmentManager2()
                if (fragmentManager != null) {
                    val alert = AlertBuilder()
                    alert.applyError(error, flowHost)
                    alert.setOnCloseListener(DismissAction(29))
                    // This request key must match the one used below, or the observer never
                    // receives the alert's result.
                    showDialog(alert.build("kz.garroro.mobile.TransfersOwnTarget#ErrorAlertListener"), fragmentManager)
                }
            }
            if (analyticData != null && flowHost != null) {
                val fragmentManager = (flowHost as SingleActivity).currentFlow?.flowManager?.getFragmentManager2()
                if (fragmentManager != null) {
                    // Registration happens after showDialog so the last fragment in the manager is
                    // the one the alert was added to.
                    subscribeToDialogFragment(
                        fragmentManager,
                        "kz.garroro.mobile.TransfersOwnTarget#ErrorAlertListener",
                        fragmentManager.fragments.last(),
                        ErrorAlertObserver(analyticData, error, flowHost, fragmentManager)
                    )
                }
            }
        }
    }
}
