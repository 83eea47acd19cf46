/*
 * Routes a transfer mini-app action by sign-in state. Signed in, it runs on a SingleActivity
 * coroutine and awaits the request that toCancelLaunchAction builds from the action URL. On
 * AsyncException it shows a retry alert, routes the alert's result to onTransferAlertResult, logs
 * an alert_view analytics event and reports the error. Signed out, it opens the mini-app through
 * MiniAppRouter with a TransfersAuthResultCallback. Parcel writing and CREATOR reading use the
 * same field order.
 */
package app.parcels

import app.sheet.findBaseActivity
import app.alert.AlertBuilder
import alert.onTransferAlertResult
import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import deeplink.toDeepLinkParameters
import app.user.session.ServiceLocator
import app.user.session.UserSession
import app.navigation3.MiniAppRouter
import alerts.applyError
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import kz.garroro.mobile.transfers.navigation.TransfersAuthResultCallback
import navigation.observeFragmentResult
import queryparams.buildAnalyticsParams as parseAnalyticsData
import queryparams.parseAuthFlows
import app.ui.dialog.ViewUtils.showAlert
import navigation.toCancelLaunchAction
import app.model4.EnablableItem as OnErrorCallback
import app.model4.OuterMode
import routing.findSingleActivity
import routing.launchCoroutine
import scopes.errorLogger
import app.async.await
import app.model16.TransferAnalyticsData

class TransferMiniAppAction(
    private val miniAppName: String,
    val actionUrl: String,
    val targetName: String,
    private val transferData: TransferAnalyticsData?
) : NamedRoute(miniAppName, targetName) {

    /**
     * Wraps the default callback in OuterMode, whether it is null or not.
     */
    override fun prepareCallback(defaultCallback: OnErrorCallback?): OnErrorCallback {
        return OuterMode(defaultCallback)
    }

    override fun getMiniAppName(): String {
        return miniAppName
    }

    override fun navigate(
        caller: Activity,
        isBackRequired: Boolean,
        defaultCallback: OnErrorCallback?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        val source = caller.findBaseActivity() ?: return
        if ((ServiceLocator.get().userSession as UserSession).hasActiveSession()) {
            source.findSingleActivity()?.let { singleActivity ->
                singleActivity.launchCoroutine {
                    // Without a fragment manager on the current flow, the coroutine returns before
                    // the request is sent, so no alert can be shown either.
                    val transaction = (singleActivity as SingleActivity).currentFlow?.flowManager?.fragmentManager
                        ?: return@launchCoroutine
                    try {
                        // Only AsyncException is caught. A successful await ends the coroutine
                        // with nothing more done here, and other exceptions propagate out of it.
                        actionUrl.toCancelLaunchAction().await()
                    } catch (error: AsyncException) {
                        val alert = AlertBuilder()
                        alert.applyError(error.error, source, true)
                        alert.buttons { addRetryButton() }
                        alert.isRestorable = false
                        // The request key given to build must match the key observed below, or the
                        // alert's result would not reach onTransferAlertResult.
                        showAlert(alert.build("alert_request_key"), transaction)
                        // The owner is taken after showAlert, as the last fragment in the manager
                        // at that moment.
                        val owner = transaction.fragments.last()
                        observeFragmentResult(transaction, "alert_request_key", owner) {
                            // The alert's result is handed over together with the fragment
                            // manager, the activity, this action and the original error.
                            onTransferAlertResult(
                                it,
                                transaction,
                                singleActivity,
                                analyticData,
                                this@TransferMiniAppAction,
                                error.error
                            )
                        }
                        // The map keeps insertion order, so product goes into the bundle before
                        // error_text.
                        val params = LinkedHashMap(
                            mapOf(
                                "product" to analyticData.startedFrom,
                                "error_text" to error.error.title
                            )
                        )
                        (singleActivity as SingleActivity).currentFlow?.logger?.let { logger ->
                            val eventBundle = Bundle()
                            // For example, a 150-character error title is logged as its first 100
                            // characters, while a null value is put as null.
                            for ((key, value) in params) {
                                // analytics values are cut to 100 characters
                                eventBundle.putString(
                                    key,
                                    value?.let { if (it.length >= 100) it.substring(0, 100) else it }
                                )
                            }
                            // The event is logged only when the current flow has a logger; it is
                            // sent to the AMPLITUDE and AWS destinations.
                            logger.logEvent("alert_view", eventBundle, listOf("AMPLITUDE", "AWS"))
                        }
                        // The error is reported whether or not the analytics event was logged.
                        errorLogger.onError(error)
                    }
                }
            }
        } else {
            // Signed-out users take the same auth route as AuthTransferMiniAppAction; the action
            // URL is parsed for the callback target, the analytics params and the auth flow items.
            MiniAppRouter.openMiniAppWithData(
                activity = source,
                appLinkOnError = TransfersAuthResultCallback(
                    actor = source.actor,
                    targetUrl = actionUrl.toDeepLinkParameters(),
                    clearTask = isBackRequired,
                    callerMode = defaultCallback,
                    targetAnalyticData = analyticData,
                    transferAnalyticsData = transferData
                ),
                analyticsData = analyticData.copy(
                    params = parseAnalyticsData(analyticsKey, actionUrl.toDeepLinkParameters().queryParameters)
                ),
                items = actionUrl.toDeepLinkParameters().queryParameters.parseAuthFlows()
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(miniAppName)
        dest.writeString(actionUrl)
        dest.writeString(targetName)
        dest.writeParcelable(transferData, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferMiniAppAction> =
            object : Parcelable.Creator<TransferMiniAppAction> {
                // Reads miniAppName, actionUrl, targetName and transferData in the order
                // writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel): TransferMiniAppAction {
                    return TransferMiniAppAction(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readParcelable(TransferAnalyticsData::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<TransferMiniAppAction?> = arrayOfNulls(size)
            }
    }
}
