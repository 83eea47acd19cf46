/*
 * A route that opens the groups flow from a deep link. navigate first calls prepareCallback to
 * decide how the callback is presented, then passes that result and the analytics start function
 * to the activity's flow navigation. writeToParcel writes extras, app name, name, then
 * configuration, which is not constructor order, so the creator from ActionCreator(28) must read
 * in this write order.
 */
package miniapp.flow

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DeepLink2
import app.group.ChatQuery
import app.model4.FlowConfiguration
import app.model4.OuterMode
import app.parcel12.ActionCreator
import app.sheet.resolvePresentMode
import extensions.asFlowActivity
import kz.garroro.mobile.messenger.groups.api.flow.GroupsFlow
import app.model4.EnablableItem
import miniapp.core.MiniAppRoute

class GroupsZentaRo(
    @JvmField val miniAppConfig: FlowConfiguration?,
    @JvmField val miniAppName: String,
    @JvmField val name: String,
    @JvmField val extras: DeepLink2?,
) : MiniAppRoute(miniAppName, null) {

    /**
     * Any recognised view type other than CLIENT wraps the callback in OuterMode; in every other
     * case resolvePresentMode picks the mode from extras and the route configurations.
     */
    override fun prepareCallback(callback: EnablableItem?): EnablableItem? {
        val chatParam = extras?.getQueryParameter("viewType")
        val chat = chatParam?.let { ChatQuery.findByName(it) }

        // A missing view type or CLIENT goes through the regular cell handling
        return if (chat != null && chat != ChatQuery.CLIENT) {
            OuterMode(callback)
        } else {
            resolvePresentMode(extras, miniAppConfig?.routeConfigurations, callback)
        }
    }

    override fun getMiniAppName(): String = miniAppName

    override fun getName(): String = name

    override fun navigate(
        caller: Activity,
        needReport: Boolean,
        callback: EnablableItem?,
        analyticData: TargetAnalyticData,
        flowHelper: Bundle?,
    ) {
        // Nothing happens when the caller is not a flow activity, and the !! throws if
        // prepareCallback returns null. The nav bar is shown unless containerMode reports
        // disabled, and a missing configuration at any level counts as shown.
        caller.asFlowActivity()?.navigateToFlow(
            flowClass = GroupsFlow::class.java,
            target = prepareCallback(callback)!!,
            showNavBar = miniAppConfig?.routeConfigurations?.containerMode?.isEnabled() != false,
            miniAppName = miniAppName,
            flowFunction = { start(analyticData) },
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(extras, flags)
        dest.writeString(miniAppName)
        dest.writeString(name)
        dest.writeParcelable(miniAppConfig, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsZentaRo> = ActionCreator(28) as Parcelable.Creator<GroupsZentaRo>
    }
}
