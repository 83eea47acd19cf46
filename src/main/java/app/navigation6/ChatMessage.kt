/*
 * A MiniAppRoute that opens ServicesFlow from a BaseActivity. It uses sourceId as the mini-app
 * name and targetName as the display name. The four fields are parcelled in a fixed order, which
 * CREATOR must read back in the same order.
 */
package app.navigation6

import analytics9.TargetAnalyticData

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import app.chat.model2.DeepLink2
import app.flow.async.BaseActivity
import app.model4.EnablableItem
import app.model4.RouteConfigurations
import app.parcel2.ParcelableFactory
import app.sheet.resolvePresentMode
import miniapp.core.MiniAppRoute

import kz.garroro.feature_services.kkz_impl.flow.ServicesFlow

class ChatMessage(
    val sourceId: String?,
    targetName: String,
    val config: RouteConfigurations?,
    val resolver: DeepLink2?,
) : MiniAppRoute(sourceId, resolver) {

    private val targetName: String = targetName
    val title: String = targetName

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatMessage> = ParcelableFactory(4) as Parcelable.Creator<ChatMessage>
    }

    /**
     * The present mode comes from the route's resolver and config applied to the incoming
     * callback.
     */
    override fun prepareCallback(callback: EnablableItem?): EnablableItem {
        return resolvePresentMode(resolver, config, callback)
    }

    override fun getMiniAppName(): String? = sourceId

    override fun getName(): String = title

    override fun navigate(
        caller: Activity,
        flag: Boolean,
        callback: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?,
    ) {
        // Any caller that is not a BaseActivity makes navigation a silent no-op.
        val baseActivity = caller as? BaseActivity
        if (baseActivity != null) {
            val callback2 = prepareCallback(callback)
            // The nav bar is shown unless containerMode exists and is disabled. A null config or
            // mode means true.
            val enabled = config?.containerMode?.isEnabled ?: true
            baseActivity.navigateToFlow(
                flowClass = ServicesFlow::class.java,
                target = callback2,
                showNavBar = enabled,
                miniAppName = sourceId,
                flowFunction = FlowStarter(analyticData, 0),
            )
        }
    }

    /**
     * The order is sourceId, targetName, config, then resolver. Changing it breaks unparcelling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sourceId)
        dest.writeString(targetName)
        dest.writeParcelable(config, flags)
        dest.writeParcelable(resolver, flags)
    }
}
