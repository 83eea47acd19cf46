/*
 * A mini-app route that starts the set-PIN-code flow from a deep link. navigate needs a
 * BaseActivity caller. With an active user session it launches SetPinCodeCoroutine on the
 * activity's task host. Otherwise it shows an entrance dialog, and that dialog's auth callback
 * carries the same link and mini-app id. Title and subtitle both hold the target name, and
 * parceling writes the link, the id and the title in that order.
 */
package setpincode

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.chat.model2.DeepLink2
import app.user.session.ServiceLocator
import app.dispatch3.ActivityTaskScheduler
import app.event.EntranceAnalyticsData
import app.flow.async.BaseActivity
import app.account.model2.ParcelCreators
import app.model4.EnablableItem
import app.model4.OuterMode
import app.ui.dialog.UiHelpers
import app.user.session.UserSession
import entrance2.EntranceDialogs
import kz.garroro.feature_set_pincode.navigation.SetPinCodeTarget
import miniapp.core.MiniAppRoute
import queryparams.buildAnalyticsParams
import queryparams.parseAuthFlows

class FallbackItem(
    val params: DeepLink2?,
    val miniAppId: String?,
    targetName: String
) : MiniAppRoute(miniAppId, null) {

    val title: String = targetName

    val subtitle: String = targetName

    override fun prepareCallback(callback: EnablableItem?): EnablableItem {
        // The incoming item, possibly null, is wrapped in OuterMode rather than returned as is.
        return OuterMode(callback)
    }

    override fun getMiniAppName() = miniAppId

    override fun getName(): String = subtitle

    override fun navigate(
        caller: Activity,
        container: Boolean,
        itemInfo: EnablableItem?,
        analyticData: TargetAnalyticData,
        extraData: Bundle?
    ) {
        // For any other Activity type, navigate returns without doing anything.
        val act = caller as? BaseActivity ?: return

        val session = ServiceLocator.get().session as UserSession
        if (session.hasActiveSession()) {
            val actor = act.actor
            val task = actor as ActivityTaskScheduler
            val host = task.findTaskHost()
            // With no task host, the coroutine is not started, and the method still returns
            // without falling back to the entrance dialog.
            if (host != null) {
                host.launch {
                    SetPinCodeCoroutine(params, task, analyticData, itemInfo, miniAppId, host).run()
                }
            }
            return
        }

        val actor = act.actor
        val authCallback = SetPinCodeTarget.AuthResultCallback(actor, params, null, miniAppId)
        // Without a link or its query parameters, the analytics params become an empty map and
        // authFlows becomes null.
        val deepLinkParams = params?.queryParameters?.let { buildAnalyticsParams(subtitle, it) } ?: emptyMap()
        val updatedAnalytics = analyticData.copy(params = deepLinkParams)
        val authFlows = params?.queryParameters?.let { it.parseAuthFlows() }
        val entranceData = EntranceAnalyticsData(updatedAnalytics, authFlows)
        EntranceDialogs.showEntranceDialog(act, authCallback, entranceData)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FallbackItem> = ParcelCreators(29)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(params, flags)
        dest.writeString(miniAppId)
        dest.writeString(title)
    }
}
