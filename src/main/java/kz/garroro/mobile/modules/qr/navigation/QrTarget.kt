/*
 * Routes QR deep links into the QR payment flow, with sign-in required first. forUrl picks one of
 * three targets by the link's last path segment. On launch, each target either opens the entrance
 * screen with an AuthResultCallback, which relaunches the same target after a successful sign-in,
 * or goes ahead. Plain links are passed whole to QrFlow as a Garroro QR payment. Pay and receipt
 * links first await a remote action inside the activity's lockAsync block, then start the flow or
 * open the bill dialog, or show an alert if the call fails. Targets are written to parcels so the
 * callback can save and restore them.
 */
package kz.garroro.mobile.modules.qr.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.urlEvents
import kz.garroro.mobile.common.getUrlParameters
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.qr.QrModule
import kz.garroro.mobile.modules.qr.actions.QrRemoteBillAction
import kz.garroro.mobile.modules.qr.actions.QrRemotePayAction
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.model.QrPaymentType
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

abstract class QrTarget : Target(
    navigationItemId = R.id.navigation_item_garroro_qr,
    titleRes = R.string.qr_title
) {

    /**
     * The module name also serves as startedFrom in the sign-in analytics of every target.
     */
    override val name: String
        get() = QrModule.name

    /**
     * Fallback target for any link whose last segment is neither "pay" nor "receipt", including a
     * null link.
     */
    private class UrlTarget(
        private val url: UrlWrap?,
        private val startedFromParam: String?
    ) : QrTarget() {

        companion object {

            /**
             * Reads the link and then startedFromParam, the same order writeToParcel writes them.
             */
            @JvmField
            val CREATOR = KParcelable.creator { source ->
                UrlTarget(
                    source.readParcelable(UrlWrap::class.java.classLoader),
                    source.readString()
                )
            }
        }

        override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            // Precedence is the link's startedFrom parameter, then the constructor value, then the
            // whole link text; "…?startedFrom=push" yields "push" even when startedFromParam is
            // "menu".
            val startedFrom = url?.getParameter("startedFrom") ?: startedFromParam ?: url?.toString()
            // The qrAccount parameter is lowercased, so "Card" becomes "card"; a missing parameter
            // or null link gives "none".
            val qrAccountFrom = url?.getParameter("qrAccount")?.lowercase() ?: "none"
            val encodedQr = url?.toString()
            // When the caller is not an activity, nothing is launched.
            caller.asActivity()?.let { activity ->
                if (!userUnit.userController.authorized) {
                    // Unlike the pay and receipt targets, the analytics parameters here are keyed
                    // by the computed startedFrom rather than the module name.
                    EntranceActivity.startForResult(
                        activity,
                        AuthResultCallback(caller, clearFlows, this),
                        AnalyticsData(
                            startedFrom = name,
                            analyticsParams = url?.parameters?.getUrlParameters(startedFrom),
                            analyticsEvents = url?.parameters?.urlEvents
                        )
                    )
                } else {
                    // This target always clears existing flows, whatever clearFlows says.
                    caller.getQrFlow(true) { qrFlow ->
                        qrFlow.init(
                            startedFrom = startedFrom,
                            qrAnalyticsData = QrAnalyticsData(qrAccountFrom),
                            paymentType = QrPaymentType.GarroroQr(encodedQr)
                        )
                        qrFlow.start()
                    }
                }
            }
        }

        /**
         * Field order must match CREATOR.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(url, flags)
            dest.writeString(startedFromParam)
        }
    }

    // Relaunches the target once the user has signed in.
    class AuthResultCallback(
        private var actor: Actor? = null,
        private var clearTask: Boolean = false,
        private var target: QrTarget? = null,
    ) : ActivityResultCallback() {

        companion object {
            /**
             * Bundle keys for the saved state; the actor is not saved and comes back through
             * onRestoreInstanceState instead.
             */
            private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.QrTarget.GarroroQrActivityResultCallback#ClearTask"
            private const val ARGS_TARGET = "kz.garroro.mobile.QrTarget.GarroroQrActivityResultCallback#QrTarget"
            private const val ARGS_FORCE_LAUNCH = "kz.garroro.mobile.QrTarget.GarroroQrActivityResultCallback#ForceLaunch"
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putBoolean(ARGS_CLEAR_TASK, clearTask)
            state.putParcelable(ARGS_TARGET, target)
        }

        /**
         * Restores the pending relaunch after the callback's host was recreated, taking the new
         * actor.
         */
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            this.clearTask = bundle.getBoolean(ARGS_CLEAR_TASK)
            this.target = bundle.getParcelable(ARGS_TARGET)
        }

        /**
         * A cancelled sign-in or a still-unauthorized user drops the pending target without
         * relaunching.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            if (resultCode != Activity.RESULT_OK || !userUnit.userController.authorized) {
                return
            }
            // Relaunches the stored target with the stored clearTask; onLaunch then sees an
            // authorized user and skips sign-in.
            checkNotNull(actor, target)?.let { (actor, target) ->
                target.onLaunch(actor, clearTask)
            }
        }
    }

    /**
     * Chosen for links ending in "pay"; the remote call happens only after sign-in.
     */
    class QrRemotePayTarget(
        private val url: UrlWrap?,
        private val startedFromParam: String?
    ) : QrTarget() {

        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { source ->
                QrRemotePayTarget(
                    source.readParcelable(UrlWrap::class.java.classLoader),
                    source.readString()
                )
            }
        }

        override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            caller.asActivity()?.let { activity ->
                if (!userUnit.userController.authorized) {
                    EntranceActivity.startForResult(
                        activity,
                        AuthResultCallback(caller, clearFlows, this),
                        AnalyticsData(
                            startedFrom = name,
                            analyticsParams = url?.parameters?.getUrlParameters(name),
                            analyticsEvents = url?.parameters?.urlEvents
                        )
                    )
                } else {
                    // The remote call is made only for authorized users, either directly here or
                    // via AuthResultCallback.
                    callRemotePay(caller, clearFlows)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(url, flags)
            dest.writeString(startedFromParam)
        }

        private fun callRemotePay(caller: Actor, clearTask: Boolean) {
            // Same startedFrom and qrAccount derivation as the plain link target.
            val startedFrom = url?.getParameter("startedFrom") ?: startedFromParam ?: url?.toString()
            val qrAccountFrom = url?.getParameter("qrAccount")?.lowercase() ?: "none"
            caller.asActivity()?.let { activity ->
                activity.lockAsync {
                    try {
                        // Sends the full link text to the remote pay action and waits for its
                        // response before any flow is created.
                        val response = QrRemotePayAction.call(url.toString()).awaitAsync()
                        // Unlike the plain link target, flows are cleared only when clearTask is
                        // true.
                        caller.getQrFlow(clearTask) { qrFlow ->
                            qrFlow.init(
                                startedFrom = startedFrom,
                                qrAnalyticsData = QrAnalyticsData(qrAccountFrom),
                                paymentType = QrPaymentType.RemotePay(response.confirmData)
                            )
                            qrFlow.start()
                        }
                    } catch (error: AsyncException) {
                        // Every AsyncException shows an alert to the user, and SYSTEM-type errors
                        // are also logged.
                        if (error.error.type == AsyncErrorType.SYSTEM) {
                            Log(this).error(AsyncException(error.error))
                        }
                        AlertPopup(error.error).showAlert(caller)
                    }
                }
            }
        }
    }

    /**
     * Chosen for links ending in "receipt"; only the link is parceled because the bill dialog
     * takes no startedFrom or analytics data.
     */
    class QrRemoteBillTarget(
        private val url: UrlWrap?
    ) : QrTarget() {
        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { source ->
                QrRemoteBillTarget(
                    source.readParcelable(UrlWrap::class.java.classLoader)
                )
            }
        }

        override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            caller.asActivity()?.let { activity ->
                if (!userUnit.userController.authorized) {
                    EntranceActivity.startForResult(
                        activity,
                        AuthResultCallback(caller, clearFlows, this),
                        AnalyticsData(
                            startedFrom = name,
                            analyticsParams = url?.parameters?.getUrlParameters(name),
                            analyticsEvents = url?.parameters?.urlEvents
                        )
                    )
                } else {
                    callRemoteBill(caller, clearFlows)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(url, flags)
        }

        private fun callRemoteBill(caller: Actor, clearTask: Boolean) {
            // Needs asSingleActivity because the bill dialog is opened through that activity's
            // flowController.
            caller.asSingleActivity()?.let { activity ->
                activity.lockAsync {
                    try {
                        val qrRemoteBillItem = QrRemoteBillAction.call(url.toString()).awaitAsync().qrRemoteBillItem
                        // If createFlow returns null, no dialog is shown and no error is raised.
                        activity.flowController.createFlow(QrFlow::class.java, clearTask)?.startQrBillDialog(qrRemoteBillItem)
                    } catch (error: AsyncException) {
                        if (error.error.type == AsyncErrorType.SYSTEM) {
                            Log(this).error(AsyncException(error.error))
                        }
                        AlertPopup(error.error).showAlert(caller)
                    }
                }
            }
        }
    }

    companion object {

        // Picks the target by the last path segment of the link.
        @JvmStatic
        fun forUrl(
            url: UrlWrap?,
            startedFrom: String? = null,
        ): Target {
            // "…/qr/pay" gives QrRemotePayTarget, "…/qr/receipt" gives QrRemoteBillTarget, and a
            // null link or "…/qr/scan" falls through to UrlTarget.
            return when (url?.uri?.lastPathSegment) {
                "pay" -> QrRemotePayTarget(url, startedFrom)
                "receipt" -> QrRemoteBillTarget(url)
                else -> UrlTarget(url, startedFrom)
            }
        }
    }

    /**
     * Returns null and skips block when the actor is not a single activity or no flow is created;
     * otherwise block runs on the new flow before it is returned.
     */
    protected fun Actor.getQrFlow(clearTask: Boolean, block: (QrFlow) -> Unit): QrFlow? {
        return asSingleActivity()?.flowController?.createFlow(QrFlow::class.java, clearTask)?.also(block)
    }
}
