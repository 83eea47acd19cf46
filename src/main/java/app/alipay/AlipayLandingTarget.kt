/*
 * Routes to a mini app, but only for a signed-in user. Without an active session, navigate shows
 * the entrance dialog with a callback that holds this target, the clear-task flag and the
 * analytics data. With a session, it looks up the mini app's JSON config, parses it into a
 * FlowConfiguration and opens DravoLixFlow3. The route is Parcelable and writes its name and then
 * its deep link.
 */
package app.alipay

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.chat.model2.DeepLink2
import app.json.JsonUtils
import app.model4.EnablableItem
import app.model4.FlowConfiguration
import app.model4.MiniAppMode
import app.payments2.PaymentDependencies
import app.transfer.TransferParcelCreator
import entrance2.EntranceDialogs
import app.alipay.AlipayTarget.AuthResultCallback
import app.dispatch3.ActorContextElement
import app.flow.async.BaseActivity
import kz.garroro.web.webview.flow.DravoLixFlow3
import miniapp.core.MiniAppRoute

class AlipayLandingTarget(
    private val name: String,
    private val deepLink: DeepLink2?
) : MiniAppRoute(name, deepLink) {

    override fun getName() = name

    override fun prepareCallback(callback: EnablableItem?): EnablableItem? = callback

    override fun navigate(
        caller: Activity,
        isClearTask: Boolean,
        callback: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        // A caller that is not a BaseActivity is ignored, with no feedback.
        val flowActivity = caller as? BaseActivity ?: return
        val authCallback = AuthResultCallback(flowActivity.actor as ActorContextElement, this, isClearTask, analyticData)
        if (!PaymentDependencies.getDependencies().userSession.hasActiveSession()) {
            PaymentDependencies.getDependencies()
            EntranceDialogs.showEntranceDialog(flowActivity, authCallback)
            return
        }
        // A non-null callback is used as the mode as it is; only a null one is wrapped, giving
        // MiniAppMode(null).
        val mode = callback ?: MiniAppMode(callback)
        // A missing name, a missing config, a reader that throws, or a reader that returns null
        // each stop navigation silently.
        val name = getMiniAppName() ?: return
        val configJson = PaymentDependencies.getDependencies().appConfig.getMiniAppConfig(name) ?: return
        val jsObject = JsonUtils.wrapJson(configJson)
        val configuration = try {
            PaymentDependencies.getDependencies().flowConfReader.invoke(jsObject) as FlowConfiguration?
        } catch (e: Exception) {
            null
        } ?: return

        // The lambda calls initConfiguration with the deep link, config and mode before start, so
        // the configuration is in place when the flow starts.
        flowActivity.navigateToFlow(
            DravoLixFlow3::class.java,
            mode,
            isClearTask,
            name,
            { initConfiguration(deepLink, configuration, mode); start(analyticData) }
        )
    }

    /**
     * The name, then the deep link: the order TransferParcelCreator kind 4 reads them back in.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeParcelable(deepLink, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = TransferParcelCreator(4)
    }
}
