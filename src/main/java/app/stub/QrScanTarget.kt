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
import kz.garroro.qr.navigation.QrScanTarget.AuthResultCallback
import app.sheet.EventDeleter
import app.model.notice.PeriodParcelCreator
import app.chat.model2.DeepLink2 as DeepLink
import app.json.JSObject
import app.ui.dialog.UiHelpers
import miniapp.core.MiniAppRoute
import android.app.Activity
import android.os.Bundle
import java.util.Locale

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
        // Lowercases the qrAccount query value with Locale.ROOT so case folding does not depend on
        // the device locale. For example, "Gold" becomes "gold". The default is "none" when the
        // parameter or deep link is missing.
        val startedFrom =
            this.params?.getQueryParameter("qrAccount")?.lowercase(Locale.ROOT) ?: "none"
        val baseActivity2 = EventDeleter.findBaseActivity(caller)
        // If the caller has no base activity, navigation is silently skipped.
        if (baseActivity2 != null) {
            val userSession =
                ServiceLocator.get().userSession as UserSession
            userSession.hasActiveSession().let { hasSession ->
                if (!hasSession) {
                    // Without a session, the entrance dialog takes a callback that carries the
                    // original callback, so it is kept across login.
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
                    // With a session, the flow starts with the callback wrapped by prepareCallback
                    // and true as the third argument.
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
     * Wraps the caller's callback in OuterMode, even when it is null.
     */
    override fun prepareCallback(callback: EnablableItem?): EnablableItem? {
        return OuterMode(callback)
    }

    /**
     * Write order must match the creator: params, then miniAppName, then name.
     */
    override fun writeToParcel(
        dest: android.os.Parcel,
        flags: Int
    ) {
        dest.writeParcelable(this.params, flags)
        dest.writeString(this.miniAppName)
        dest.writeString(this.name)
    }

    companion object {
        /**
         * This creator integer differs from QrBillTarget's 9.
         */
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<QrScanTarget?> = PeriodParcelCreator(10) as android.os.Parcelable.Creator<QrScanTarget?>
    }
}
