/*
 * Runs the submission step of a domestic transfer mini app: it requests the transfer data from the
 * route's launch link and, on success, opens DsDomesticFlow with that data and enriched analytics.
 * On an AsyncException it shows an error alert in the current flow and attaches a branch-0
 * FlowResultLambda as that alert's result listener under the same key. It then reports
 * non-business errors and logs an analytics event. The route is a TransferMiniAppRequest, whose
 * launchOptions, userData and mini app name feed the request and the navigation.
 */
package app.domestic.navigation

import android.app.Activity
import actions.model.Failure
import actions.model.ErrorType
import actions.model.Success
import analytics9.TargetAnalyticData
import app.alert.AlertBuilder
import app.transfer.DomesticTransferData
import app.chat.viewmodel.ChatViewModel
import app.dispatch3.Actor
import app.dispatch3.ActorContextElement
import app.dispatch5.LambdaDispatcher
import app.facecheck.submit.DependencyFactory
import app.flow.async.BaseActivity
import app.lambda2.requestWithUrl
import app.model4.EnablableItem
import app.model4.OuterMode
import app.picker2.ResultResumer
import app.transfers.analytics.TransferAnalyticsEvent
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import app.flow.host.FlowActivities
import app.ui.dialog.ViewUtils
import alerts.AlertErrors as BitmapUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * activity is the activity used to show errors; flowActivity is the one navigated on success.
 */
internal class SubmitTransferCoroutine(val miniAppRequest: TransferMiniAppRequest, val transferParams: TargetAnalyticData, val flowActivity: BaseActivity, val analyticsData: EnablableItem?, val forceRefresh: Boolean, val activity: Activity) {

    suspend fun run() {
        val params = transferParams
        val route = miniAppRequest
        try {
            val request = requestWithUrl(route.launchOptions.toString(), params.startedFrom)
            // Completes at once when the request already has a result, otherwise waits for it on the actor
            val result = suspendCoroutine<Any?> { continuation ->
                val state = request.currentResult()
                if (state is Success<*>) {
                    continuation.resume(state.data)
                } else if (state is Failure<*>) {
                    continuation.resumeWithException(AsyncException(state.error))
                } else {
                    // Waiting needs an ActorContextElement in the coroutine context; without one
                    // the !! throws NullPointerException.
                    request.observe(continuation.context[ActorContextElement.Key]!! as Actor, ResultResumer(continuation, 7))
                }
            }

            // A result of any other type throws ClassCastException here, which the handler below
            // does not catch.
            val data = result as DomesticTransferData

            val userData = route.userData
            val targetAccount = data.targetAccount
            // isCashback is true when either the target account number or its requisite value is
            // non-blank. When userData is null, the analytics copy is null too.
            val analyticData = userData?.copy(category = data.category.code, isCashback = (!targetAccount?.accountNumber.isNullOrBlank() || !data.targetAccount?.requisiteValue.isNullOrBlank()), analyticsData = data.analyticsData)

            val targetActivity = flowActivity
            val enablableItem = analyticsData
            val refresh = forceRefresh
            val appName = route.getMiniAppName()
            val block = LambdaDispatcher(14, transferParams, data, analyticData)
            targetActivity.navigateToFlow(DsDomesticFlow::class.java, OuterMode(enablableItem), refresh, appName, block)

            return
        } catch (ce: AsyncException) {
            val e = ce
            val error = e.error

            // This local flowActivity shadows the property and is the plain activity seen as a
            // flow activity. When it is null, no alert, listener or analytics event is produced,
            // though a non-business error is still reported.
            val flowActivity = FlowActivities.asFlowActivity(activity)
            if (flowActivity != null) {
                (flowActivity as SingleActivity).currentFlow?.flowManager?.beginTransaction()?.let { flowManager ->
                    val alertTarget = AlertBuilder()
                    BitmapUtils.applyError(alertTarget, error, flowActivity, true, 8)
                    alertTarget.setCancelable(DependencyFactory(29) as () -> Boolean)
                    ViewUtils.showAlert(alertTarget.build("kz.garroro.mobile.TransfersProcessTarget#ErrorAlertListener"), flowManager)
                }
            }

            // The listener key equals the tag given to build() above, which ties the alert's
            // button result to FlowResultLambda branch 0. The listener is attached to the last
            // fragment of the flow manager.
            if (params != null && flowActivity != null) {
                (flowActivity as SingleActivity).currentFlow?.flowManager?.beginTransaction()?.let { flowManager ->
                    ViewUtils.setResultListener(flowManager, "kz.garroro.mobile.TransfersProcessTarget#ErrorAlertListener", flowManager.fragments.last(), FlowResultLambda(flowActivity as BaseActivity, flowManager, params, error, 0))
                }
            }

            // Errors of type BUSINESS are not reported; all other types are.
            if (error.type != ErrorType.BUSINESS) {
                ChatViewModel.logger.report(e)
            }

            val alertAction = TransferAnalyticsEvent(params?.startedFrom ?: "transfers_home", error.title, 17)
            // The error's analytic data is merged into the event parameters before the event is
            // logged.
            alertAction.parameters.putAll(error.analyticData as Map<*, *>)

            if (flowActivity != null) {
                (flowActivity as SingleActivity).currentFlow?.logger?.onResult(alertAction)
            }
            return
        }
    }
}
