/*
 * Routes a QR scan deep link into the QR flow, carries the caller's mode along, and asks for
 * sign-in first when no session is active. navigate finds the base activity and checks the
 * session. With a session it starts QrFlow with the caller's item wrapped by prepareCallback.
 * Without one it shows the entrance dialog with an AuthResultCallback that holds the actor, the
 * stack flag, the analytics, this target and the caller's item. After sign-in the callback reopens
 * the target through open on the actor's queue and passes that item on. The target and the
 * callback survive process recreation through the parcel and the saved instance state.
 */
package app.stub

import app.model4.EnablableItem
import app.model4.OuterMode
import app.event.EntranceAnalyticsData
import app.user.session.UserSession
import app.user.session.ServiceLocator
import queryparams.buildAnalyticsParams
import queryparams.parseAuthFlows
import analytics9.TargetAnalyticData
import entrance2.EntranceDialogs
import kz.garroro.qr.flow.QrFlow
import app.stub.QrScanTarget.AuthResultCallback
import app.callback4.ActivityResultCallback
import app.dispatch3.ActorContextElement
import android.content.Intent
import kz.garroro.mobile.core.SingleActivity
import app.sheet.EventDeleter
import app.model.notice.PeriodParcelCreator
import app.chat.model2.DeepLink2 as DeepLink
import app.json.JSObject
import app.ui.dialog.UiHelpers
import miniapp.core.MiniAppRoute
import android.app.Activity
import android.os.Bundle
import java.util.Locale

/**
 * Unlike the bill target, this target hands its link to MiniAppRoute as the route params.
 */
class QrScanTarget(
    private val params: DeepLink?,
    private val miniAppName: String,
    private val name: String,
) : MiniAppRoute(miniAppName, params) {
    override fun navigate(
        caller: Activity,
        replaceStack: Boolean,
        callback: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        val startedFrom =
            this.params?.getQueryParameter("qrAccount")?.lowercase(Locale.ROOT) ?: "none"
        // If no base activity is found for the caller, the method ends without showing a dialog or
        // starting a flow.
        val baseActivity2 = EventDeleter.findBaseActivity(caller)
        if (baseActivity2 != null) {
            val userSession =
                ServiceLocator.get().userSession as UserSession
            // The session is read once here, and the callback reads it again after sign-in because
            // the dialog can close without a login.
            userSession.hasActiveSession().let { hasSession ->
                if (!hasSession) {
                    // The callback keeps replaceStack as clearFlows, the analytics as passed, and
                    // the caller's callback as callerMode. The dialog's analytics params are built
                    // from analyticData.startedFrom rather than the target's name. They are an
                    // empty map, with null auth flows, when the link or its query parameters are
                    // missing.
                    EntranceDialogs.showEntranceDialog(
                        baseActivity2,
                        AuthResultCallback(baseActivity2.actor, replaceStack, analyticData, this@QrScanTarget, callback),
                        EntranceAnalyticsData(
                            analyticData.copy(
                                params = params?.queryParameters?.let { queryParameters ->
                                    buildAnalyticsParams(analyticData.startedFrom, queryParameters)
                                } ?: emptyMap(),
                            ),
                            params?.queryParameters?.let { queryParameters ->
                                queryParameters.parseAuthFlows()
                            },
                        ),
                    )
                } else {
                    // With a session the flow gets the caller's item wrapped in OuterMode and true
                    // as its third flag, and the result lambda does nothing.
                    baseActivity2.startFlow(
                        QrFlow::class.java,
                        prepareCallback(callback),
                        true,
                        miniAppName
                    ) { jsonObject: JSObject, webViewBridgeManager: app.chat.io.WebViewBridgeManager, miniAppName: String, target: MiniAppRoute?, replaceStack: Boolean ->
                    }
                }
            }
        }
    }

    override fun getMiniAppName(): String {
        return this.miniAppName
    }

    override fun getName(): String {
        return this.name
    }

    /**
     * Wraps whatever callback is given, null included, in a new OuterMode.
     */
    override fun prepareCallback(callback: EnablableItem?): EnablableItem? {
        return OuterMode(callback)
    }

    /**
     * Writes params, miniAppName and name in this order. The Parcelable creator must read them
     * back in the same order, so a change on one side needs the same change on the other.
     */
    override fun writeToParcel(
        dest: android.os.Parcel,
        flags: Int
    ) {
        dest.writeParcelable(this.params, flags)
        dest.writeString(this.miniAppName)
        dest.writeString(this.name)
    }

    /**
     * Same flow as the bill callback, but also carries the caller mode into the launch (the newer
     * form of the scan target's callback in QrScanTarget.2.kt: TargetAnalyticData and the caller's
     * EnablableItem, with the route opened through MiniAppRoute.open, as
     * ExternalCardTarget.AuthResultCallback opens its mini app).
     */
    class AuthResultCallback(
        private var actor: ActorContextElement? = null,
        private var clearFlows: Boolean = false,
        private var startedFrom: TargetAnalyticData? = null,
        private var target: QrScanTarget? = null,
        private var callerMode: EnablableItem? = null,
    ) : ActivityResultCallback() {

        companion object {
            /**
             * Each key pairs one put in onSaveInstanceState with its get in
             * onRestoreInstanceState, so the two must use the same constant.
             */
            private const val ARGS_TARGET = "kz.garroro.mobile.QrScanTarget.AuthResultCallback#QrTarget"
            private const val ARGS_CALLER_MODE = "kz.garroro.mobile.QrScanTarget.AuthResultCallback#callerMode"
            private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.QrScanTarget.AuthResultCallback#ClearTask"
            private const val ARGS_STARTED_FROM = "kz.garroro.mobile.QrScanTarget.AuthResultCallback#StartedFrom"

            /**
             * The sign-in step of [QrScanTarget.navigate] run later (app.alipay.ClickHandler kind 15):
             * the entrance dialog gets [callback], with the navigation's analytics carrying the
             * target's link parameters and auth flows, as navigate hands them without a session.
             */
            @JvmStatic
            fun completeAuth(target: QrScanTarget, activity: app.flow.async.BaseActivity, callback: AuthResultCallback, analyticData: TargetAnalyticData): Any? =
                EntranceDialogs.showEntranceDialog(
                    activity,
                    callback,
                    EntranceAnalyticsData(
                        analyticData.copy(
                            params = target.params?.queryParameters?.let { queryParameters ->
                                buildAnalyticsParams(analyticData.startedFrom, queryParameters)
                            } ?: emptyMap(),
                        ),
                        target.params?.queryParameters?.let { queryParameters ->
                            queryParameters.parseAuthFlows()
                        },
                    ),
                )
        }

        /**
         * The result code and intent are not read, so the decision rests only on whether a session
         * exists now.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            val hasSession = (ServiceLocator.get().userSession as UserSession).hasActiveSession()
            if (!hasSession) return

            // After a successful login the start destination is launched. If the host or the
            // target was lost, nothing is launched.
            val host = actor?.findTaskHost() ?: return
            val target = target ?: return
            // With no saved analytics, it builds them from the host's module title and the
            // target's name. The title is null unless the host is a SingleActivity.
            val startedFrom = this.startedFrom
                ?: TargetAnalyticData(startedFrom = (host as? SingleActivity)?.moduleTitle, navigationItemId = target.getName())
            // The open call is posted to the actor rather than run here. The callerMode, whether
            // given at construction or restored from the bundle, reaches open as the item.
            actor?.postTask {
                target.open(host, clearFlows, callerMode, startedFrom, null)
            }
        }

        /**
         * Saves callerMode too, so the caller's mode survives recreation. The actor is not stored,
         * because it is supplied again on restore.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putBoolean(ARGS_CLEAR_TASK, clearFlows)
            state.putParcelable(ARGS_STARTED_FROM, startedFrom)
            state.putParcelable(ARGS_TARGET, target)
            state.putParcelable(ARGS_CALLER_MODE, callerMode)
        }

        /**
         * A missing key restores false or null, and a null target makes onComplete return without
         * opening anything.
         */
        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor
            clearFlows = bundle.getBoolean(ARGS_CLEAR_TASK)
            startedFrom = bundle.getParcelable(ARGS_STARTED_FROM)
            target = bundle.getParcelable(ARGS_TARGET)
            callerMode = bundle.getParcelable(ARGS_CALLER_MODE)
        }
    }

    /**
     * Lets Android rebuild the target from the parcel that onSaveInstanceState puts in the bundle.
     */
    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<QrScanTarget?> = PeriodParcelCreator(10) as android.os.Parcelable.Creator<QrScanTarget?>
    }
}
