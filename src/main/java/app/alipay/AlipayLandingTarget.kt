package app.alipay

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.chat.model2.DeepLink2
import app.context.ContextUtils
import app.json.JsonUtils
import app.model4.EnablableItem
import app.model4.FlowConfiguration
import app.model4.MiniAppMode
import app.payments2.PaymentDependencies
import app.transfer.TransferParcelCreator
import entrance2.EntranceDialogs
import kz.garroro.mobile.config.navigations.AlipayLandingTarget.AuthResultCallback
import kz.garroro.web.webview.flow.DravoLixFlow3
import miniapp.core.MiniAppRoute

class AlipayLandingTarget(
    private val name: String,
    deepLink: DeepLink2?
) : MiniAppRoute(name, deepLink) {

    override fun getName() = name

    override fun prepareCallback(callback: EnablableItem?): EnablableItem? = callback

    /**
     * Opens the mini app only when there is an active session, a mini-app name, a config for that
     * name and a config that parses; any failed check returns without navigating.
     */
    override fun navigate(
        caller: Activity,
        isClearTask: Boolean,
        callback: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        val flowActivity = ContextUtils.tryCastFlowActivity(caller) ?: return
        val authCallback = AuthResultCallback(flowActivity.getActor(), this, isClearTask, analyticData)
        // Without an active session, the entrance dialog is shown with a callback that carries the
        // original navigation arguments.
        if (!PaymentDependencies.getDependencies().userSession.hasActiveSession()) {
            PaymentDependencies.getDependencies()
            EntranceDialogs.showEntranceDialog(flowActivity, authCallback)
            return
        }
        // A non-null callback is used as the mode as is; a new MiniAppMode is built only when it
        // is null.
        val mode = callback ?: MiniAppMode(callback)
        val name = miniAppName ?: return
        val configJson = PaymentDependencies.getDependencies().appConfig.getMiniAppConfig(name) ?: return
        val jsObject = JsonUtils.fromJsonObject(configJson)
        // Any exception while parsing the config is treated like a missing config, so navigation
        // stops quietly.
        val configuration = try {
            PaymentDependencies.getDependencies().flowConfReader.invoke(jsObject) as FlowConfiguration?
        } catch (e: Exception) {
            null
        } ?: return

        flowActivity.navigateToFlow(
            DravoLixFlow3::class.java,
            mode,
            isClearTask,
            name,
            DispatchLambda(0, getTarget(), configuration, mode)
        )
    }

    /**
     * Only the name is written; the deep link is not parcelled and is lost after a round trip
     * through a Parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = TransferParcelCreator(4)
    }
}
