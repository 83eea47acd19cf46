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
import kz.garroro.qr.navigation.QrBillTarget.AuthResultCallback
import app.model.notice.PeriodParcelCreator
import app.chat.model2.DeepLink2 as DeepLink
import app.json.JSObject
import app.ui.dialog.UiHelpers
import miniapp.core.MiniAppRoute
import android.app.Activity
import android.os.Bundle

class QrBillTarget(
    private val params: DeepLink?,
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
        // Navigation stops if no base activity can be resolved from the caller.
        val baseActivity =
            EventDeleter.resolveCaller(caller) ?: return
        val userSession =
            ServiceLocator.get().userSession as UserSession
        userSession.hasActiveSession().let { hasSession ->
            if (!hasSession) {
                // Without an active session, the entrance dialog runs first. AuthResultCallback
                // takes this target so navigation can resume after login.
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
                // Unlike QrScanTarget, this passes a fresh OuterMode without the caller's callback
                // and passes false as the third argument. The result lambda ignores its arguments.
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
     * Always returns null, so any callback handed to this target is dropped.
     */
    override fun prepareCallback(callback: EnablableItem?): EnablableItem? {
        return null
    }

    /**
     * The field order here must match what the creator reads back: params, then miniAppName, then
     * name.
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
         * The integer passed to PeriodParcelCreator must stay paired with this class. QrScanTarget
         * uses 10.
         */
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<QrBillTarget?> = PeriodParcelCreator(9) as android.os.Parcelable.Creator<QrBillTarget?>
    }
}
