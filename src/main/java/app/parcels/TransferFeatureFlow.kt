/*
 * Navigation target that fetches a refund process from a remote endpoint and then opens
 * TransferFlow with it. At construction it reads the mini app's config JSON and records whether a
 * transfersRedesignGarroroClient feature is listed. That flag selects both the request variant and
 * the error UI. navigate runs in the flow host's coroutine scope, turns the request result into a
 * suspension and then opens the flow in OuterMode. An AsyncException becomes either a fragment
 * alert with a result listener or a plain dialog, and is also logged as an analytics event on the
 * current flow.
 */
package app.parcels

import actions.model.Failure
import actions.model.Success
import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import app.accessibility.AccessibilityCompat
import app.alert.AlertBuilder
import app.analytics.event2.AnalyticsEvent
import alerts.applyError
import app.flow.callbacks.MiniAppBase
import app.dispatch3.ActorContextElement
import app.dispatch3.NoOpContext
import app.di4.ComponentHolder
import app.document.tasks.AsyncResultResumer
import app.facecheck.submit.DependencyFactory
import app.facecheck3.LambdaDispatcher
import app.ui.dialog.ViewUtils as FragmentResultUtils
import app.json.JsonUtils
import app.kid.AlertDialogBuilder
import app.model4.Feature
import app.model4.EnablableItem as IFlow
import app.model4.OuterMode
import app.sheet.EventDeleter
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.parcelize.Parcelize
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import kz.garroro.mobile.transfers.flow.TransferFlow
import transfer.refund.model.TransferRefundProcess

/**
 * Loads the transfer data from [endPoint] before opening the transfer flow;
 * a failed request is shown as an alert.
 */
@Parcelize
class TransferFeatureFlow(
    private val miniAppName: String,
    val targetName: String,
    private val endPoint: String,
    val extra: String?,
) : MiniAppBase(miniAppName, targetName) {

    internal val redesignEnabled: Boolean

    init {
        val config = ComponentHolder.component.appConfigManager.getMiniAppConfig(miniAppName)
        val features = config?.let { JsonUtils.wrapJson(it) }?.getList("features", Feature.factory)
        // Only the presence of the name counts; the feature's own enabled state is never checked.
        // A missing config or a missing features list gives false.
        redesignEnabled = features?.firstOrNull { it.name == "transfersRedesignGarroroClient" } != null
    }

    override fun navigate(
        caller: Activity,
        trackToOpenedFlow: Boolean,
        navigationOptions: IFlow?,
        analyticData: TargetAnalyticData,
        data: Bundle?,
    ) {
        // Without a flow host there is no scope to launch in, so nothing is requested.
        val activity = EventDeleter.getFlowHost(caller) ?: return
        activity.launch {
            try {
                val request = AccessibilityCompat.request(endPoint, extra, redesignEnabled)
                // An already finished result resumes at once, with its data or as an
                // AsyncException. A pending one is subscribed and resumes the continuation later.
                // The resumed value is then cast to TransferRefundProcess.
                val refundProcess = suspendCoroutine<Any?> { continuation ->
                    when (val state = request.currentResult()) {
                        is Success<*> -> continuation.resume(state.data)
                        is Failure<*> -> continuation.resumeWithException(AsyncException(state.error))
                        else -> {
                            // The subscription needs the actor from the coroutine context; the !!
                            // throws if the launching scope did not supply one.
                            val actor = continuation.context[ActorContextElement.Key]!!
                            request.subscribe(actor as ActorContextElement, AsyncResultResumer(continuation, 1))
                        }
                    }
                } as TransferRefundProcess
                // The host is looked up again after the suspension, since the activity may have
                // changed. The flow opens untracked, with OuterMode options.
                EventDeleter.getFlowHost(caller)?.navigateToFlow(
                    TransferFlow::class.java,
                    prepareCallback(navigationOptions),
                    false,
                    miniAppName,
                    LambdaDispatcher(28, refundProcess, this@TransferFeatureFlow) as TransferFlow.() -> Unit
                )
            } catch (exception: AsyncException) {
                // Each step re-fetches the flow host, so if none exists when the error arrives,
                // nothing is shown or logged.
                val errorActivity = EventDeleter.getFlowHost(caller) ?: return@launch
                val error = exception.error
                // Both the alert and its listener use the key alert_request_key, so the alert's
                // result reaches AlertResultListener on the current flow's fragment manager.
                if (redesignEnabled) {
                    (errorActivity as SingleActivity).currentFlow?.flowManager?.fragmentManager?.let { fragmentManager ->
                        val alertBuilder = AlertBuilder()
                        alertBuilder.applyError(error, errorActivity, true)
                        alertBuilder.setCancelable(DependencyFactory(29) as () -> Boolean)
                        FragmentResultUtils.show(alertBuilder.build("alert_request_key"), fragmentManager)
                    }
                    // The listener is registered after show, with the manager's last fragment as
                    // owner; fragments.last() throws if the manager holds no fragments.
                    val resultActivity = EventDeleter.getFlowHost(caller)
                    if (resultActivity != null) {
                        (resultActivity as SingleActivity).currentFlow?.flowManager?.fragmentManager?.let { fragmentManager ->
                            FragmentResultUtils.setResultListener(
                                fragmentManager,
                                "alert_request_key",
                                fragmentManager.fragments.last(),
                                AlertResultListener(fragmentManager, resultActivity, analyticData, 0)
                            )
                        }
                    }
                } else {
                    // Without the redesign, the error is shown as a dialog directly on the
                    // activity.
                    AlertDialogBuilder(error)
                        .show(errorActivity)
                }

                // Logged in both branches, built from the error's title and analytic data.
                val analyticsEvent = AnalyticsEvent(error.title, error.analyticData, 1)
                EventDeleter.getFlowHost(caller)?.let {
                    (it as SingleActivity).currentFlow?.logger?.onResult(analyticsEvent)
                }
            }
        }
    }

    /**
     * Wraps the given options, even null, in OuterMode, unlike the other targets' default tab
     * fallback.
     */
    override fun prepareCallback(navigationOptions: IFlow?) = OuterMode(navigationOptions)

    override fun getMiniAppName() = miniAppName
}
