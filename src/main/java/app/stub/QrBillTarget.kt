/*
 * Routes a bill deep link into the QR flow and asks the user to sign in first when no session is
 * active. navigate checks the session. With a session it starts QrFlow at once. Without one it
 * shows the entrance dialog with an AuthResultCallback that holds the actor, the stack flag, the
 * analytics and this target. After sign-in that callback checks the session again and reopens the
 * target through open on the actor's task queue. The target survives process recreation through
 * its parcel, and the callback through its saved instance state.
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
import app.sheet.EventDeleter
import entrance2.EntranceDialogs
import kz.garroro.qr.flow.QrFlow
import app.stub.QrBillTarget.AuthResultCallback
import app.callback4.ActivityResultCallback
import app.dispatch3.ActorContextElement
import android.content.Intent
import kz.garroro.mobile.core.SingleActivity
import app.model.notice.PeriodParcelCreator
import app.chat.model2.DeepLink2 as DeepLink
import app.json.JSObject
import app.ui.dialog.UiHelpers
import miniapp.core.MiniAppRoute
import android.app.Activity
import android.os.Bundle

class QrBillTarget(
    val params: DeepLink?,
    private val miniAppName: String,
    private val name: String,
) : MiniAppRoute(miniAppName, null) {
    override fun navigate(
        caller: Activity,
        replaceStack: Boolean,
        callback: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        // If no base activity is found for the caller, nothing happens: no dialog opens and no
        // flow starts.
        val baseActivity =
            EventDeleter.resolveCaller(caller) ?: return
        val userSession =
            ServiceLocator.get().userSession as UserSession
        // The session is read once here, and the callback reads it again after sign-in because the
        // dialog can close without a login.
        userSession.hasActiveSession().let { hasSession ->
            if (!hasSession) {
                // The callback's clearFlows is this call's replaceStack, and its startedFrom is
                // the analytics as passed, without the link parameters. The dialog's analytics
                // params are built from this target's name and the link's query parameters. They
                // are an empty map when the link or its parameters are missing, and the auth flows
                // are then null.
                EntranceDialogs.showEntranceDialog(
                    baseActivity,
                    AuthResultCallback(baseActivity.actor, replaceStack, analyticData, this@QrBillTarget),
                    EntranceAnalyticsData(
                        analyticData.copy(
                            params = params?.queryParameters?.let { queryParameters ->
                                buildAnalyticsParams(name, queryParameters)
                            } ?: emptyMap(),
                        ),
                        params?.queryParameters?.let { queryParameters ->
                            queryParameters.parseAuthFlows()
                        },
                    ),
                )
            } else {
                // With a session the flow starts with a fresh OuterMode and false as the third
                // flag, and the result lambda ignores its arguments.
                baseActivity.startFlow(
                    QrFlow::class.java,
                    OuterMode(),
                    false,
                    miniAppName
                ) { jsonObject: JSObject, webViewBridgeManager: app.chat.io.WebViewBridgeManager, miniAppName: String, target: MiniAppRoute?, replaceStack: Boolean ->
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
     * Always returns null, whatever callback is passed.
     */
    override fun prepareCallback(callback: EnablableItem?): EnablableItem? {
        return null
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
     * Resumes the launch of this target once authorization returns, and keeps its state across
     * process recreation (the newer form of the bill target's callback in QrBillTarget.2.kt:
     * TargetAnalyticData instead of KmAnalyticData, and the route opened through MiniAppRoute.open, as
     * ExternalCardTarget.AuthResultCallback opens its mini app).
     */
    class AuthResultCallback(
        private var actor: ActorContextElement? = null,
        private var clearFlows: Boolean = false,
        private var startedFrom: TargetAnalyticData? = null,
        private var target: QrBillTarget? = null,
    ) : ActivityResultCallback() {

        companion object {
            private const val ARGS_TARGET = "kz.garroro.mobile.QrReceiptTarget.AuthResultCallback#QrTarget"
            private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.QrReceiptTarget.AuthResultCallback#ClearTask"
            private const val ARGS_STARTED_FROM = "kz.garroro.mobile.QrReceiptTarget.AuthResultCallback#StartedFrom"

            /**
             * The sign-in step of [QrBillTarget.navigate] run later (app.alipay.ClickHandler kind 14):
             * the entrance dialog gets [callback], with the navigation's analytics carrying the
             * target's link parameters and auth flows, as navigate hands them without a session.
             */
            @JvmStatic
            fun completeAuth(target: QrBillTarget, activity: app.flow.async.BaseActivity, callback: AuthResultCallback, analyticData: TargetAnalyticData): Any? =
                EntranceDialogs.showEntranceDialog(
                    activity,
                    callback,
                    EntranceAnalyticsData(
                        analyticData.copy(
                            params = target.params?.queryParameters?.let { queryParameters ->
                                buildAnalyticsParams(target.name, queryParameters)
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
            // With no saved analytics, such as a callback built with the default null, it builds
            // them from the host's module title and the target's name. The title is null unless
            // the host is a SingleActivity.
            val startedFrom = this.startedFrom
                ?: TargetAnalyticData(startedFrom = (host as? SingleActivity)?.moduleTitle, navigationItemId = target.getName())
            // The open call is posted to the actor rather than run here, and it passes null as the
            // caller item.
            actor?.postTask {
                target.open(host, clearFlows, null, startedFrom, null)
            }
        }

        /**
         * The actor is not stored, because onRestoreInstanceState receives it as an argument.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putBoolean(ARGS_CLEAR_TASK, clearFlows)
            state.putParcelable(ARGS_STARTED_FROM, startedFrom)
            state.putParcelable(ARGS_TARGET, target)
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
        }
    }

    /**
     * Lets Android rebuild the target from the parcel that onSaveInstanceState puts in the bundle.
     */
    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<QrBillTarget?> = PeriodParcelCreator(9) as android.os.Parcelable.Creator<QrBillTarget?>
    }
}
