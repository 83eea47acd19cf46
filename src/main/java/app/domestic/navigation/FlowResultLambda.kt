/*
 * Handles the button pressed on a transfer error alert: it receives the alert's result, picks one
 * of three behaviours by the branch number, and closes the alert through ViewUtils.dismissAlert on
 * every path. SubmitTransferCoroutine registers it with branch 0 as the result listener of the
 * alert it shows, and the secondary constructor fixes branch 1. Depending on the branch and on
 * whether the pressed button carries an action, it sends a camera-resume result to the scanner,
 * logs an analytics event and posts a MiniAppLaunchTask to the activity's actor, or forwards the
 * button to the navigation handler and logs an alert click.
 */
package app.domestic.navigation

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import analytics4.BaseAnalyticsLogger
import app.alert.ButtonAction
import app.alert.ParcelableBase
import app.analytics4.AnalyticsEvent
import app.flow.host.FlowActivities
import kk.FlowUtils
import app.dispatch3.ActivityTaskScheduler
import app.flow.async.BaseActivity
import app.di4.ComponentHolder
import app.miniapp.launch.MiniAppLaunchTask
import app.transfers.analytics.TransferAnalyticsEvent
import analytics9.TargetAnalyticData
import actions.model.AsyncError
import app.parcels.TransferMiniAppAction
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import app.image3.BundleUtils
import app.ui.dialog.ViewUtils
import contexts.ContextUtils
import kz.garroro.mobile.core.navigation.NavigationManager
import flowresult.sendFragmentResult

/**
 * branch 0 and any value other than 1 run nearly the same path, differing only in the event type
 * logged and the number passed to MiniAppLaunchTask. Wherever the code casts activity to
 * SingleActivity or its actor to ActivityTaskScheduler, a different runtime type makes the cast
 * throw ClassCastException.
 */
internal class FlowResultLambda(val activity: BaseActivity, val fragmentManager: FragmentManager, val params: TargetAnalyticData, val error: AsyncError, val branch: Int) : Function1<ParcelableBase?, Any> {

    /**
     * Always builds the branch-1 handler; activity and fragmentManager come in the opposite order
     * to the primary constructor.
     */
    constructor(fragmentManager: FragmentManager, activity: BaseActivity, params: TargetAnalyticData, channelManager: TransferMiniAppAction, error: AsyncError) : this(activity, fragmentManager, params, error, 1)

    override fun invoke(alertAction: ParcelableBase?): Any {
        when (branch) {
            0 -> {
                if (alertAction is ButtonAction) {
                    val action = alertAction.button.action
                    // A button without an action goes back to scanning: if the activity is a flow
                    // activity it gets the FLOW_RESULT_SCAN_QR result with
                    // FLOW_RESULT_RESUME_CAMERA set to true, and then the alert closes.
                    if (action == null) {
                        FlowActivities.asFlowActivity(activity)?.let { it.sendFragmentResult("FLOW_RESULT_SCAN_QR", BundleUtils.bundleOf("FLOW_RESULT_RESUME_CAMERA" to true)) }
                        ViewUtils.dismissAlert(fragmentManager)
                    } else {
                        // The event takes startedFrom, or "transfers_home" when that is null, plus
                        // the error title, the button label and the error parameters; it is logged
                        // only when the current flow has a logger.
                        val event = TransferAnalyticsEvent(params.startedFrom ?: "transfers_home", error.title, action.label, error.parameters)
                        (activity as SingleActivity).currentFlow?.logger?.onResult(event)
                        ViewUtils.dismissAlert(fragmentManager)
                        (activity.actor as ActivityTaskScheduler).postTask(MiniAppLaunchTask(alertAction, activity, params, 1))
                    }
                } else {
                    ViewUtils.dismissAlert(fragmentManager)
                }
            }
            1 -> {
                if (alertAction is ButtonAction) {
                    val instance = alertAction.button.action
                    // Only a button with an action is handed to handleButtonAction and logged; a
                    // button without one just closes the alert.
                    if (instance != null) {
                        val result = ComponentHolder.getComponent().targetProvider as NavigationManager
                        ContextUtils.handleButtonAction(alertAction.button, result, activity, FlowActivities.asFlowActivity(activity)?.let(FlowUtils::findActivityCallerMode), params)
                        ViewUtils.dismissAlert(fragmentManager)
                        // button is "back" when the action has no url and "cancel_transfer"
                        // otherwise. The putAll below adds every params entry as a string, so a
                        // params key named product, alert_text or button replaces the value set
                        // here.
                        val map = mapOf("product" to params.startedFrom, "alert_text" to error.title, "button" to if (instance.url == null) "back" else "cancel_transfer").toMutableMap()
                        map.putAll(params.toMap().mapValues { it.value?.toString() })
                        val logger = (activity as SingleActivity).currentFlow?.logger
                        // With no flow logger nothing is logged, but the button has already been
                        // handled and the alert dismissed.
                        if (logger != null) {
                            val bundle = Bundle()
                            for (entry in map.entries) {
                                val key = entry.key
                                var value = entry.value
                                // Analytics values are cut to 100 characters
                                if (value != null && value.length >= 100) {
                                    // A 150-character value keeps its first 100 characters; a
                                    // value of exactly 100 passes unchanged, and a null value is
                                    // stored as a null string.
                                    value = value.substring(0, 100)
                                }
                                bundle.putString(key, value)
                            }
                            (logger as BaseAnalyticsLogger).logToAllSystems("alert_click", bundle, listOf("AMPLITUDE", "AWS"))
                        }
                    } else {
                        ViewUtils.dismissAlert(fragmentManager)
                    }
                } else {
                    ViewUtils.dismissAlert(fragmentManager)
                }
            }
            else -> {
                if (alertAction is ButtonAction) {
                    val action = alertAction.button.action
                    if (action == null) {
                        FlowActivities.asFlowActivity(activity)?.let { it.sendFragmentResult("FLOW_RESULT_SCAN_QR", BundleUtils.bundleOf("FLOW_RESULT_RESUME_CAMERA" to true)) }
                        ViewUtils.dismissAlert(fragmentManager)
                    } else {
                        val event = AnalyticsEvent(params.startedFrom ?: "transfers_home", error.title, action.label, error.parameters)
                        (activity as SingleActivity).currentFlow?.logger?.onResult(event)
                        ViewUtils.dismissAlert(fragmentManager)
                        (activity.actor as ActivityTaskScheduler).postTask(MiniAppLaunchTask(alertAction, activity, params, 2))
                    }
                } else {
                    ViewUtils.dismissAlert(fragmentManager)
                }
            }
        }
        // Every branch returns Unit.
        return Unit
    }
}
