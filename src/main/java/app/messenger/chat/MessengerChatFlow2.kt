/*
 * Defines a mini-app route that opens the messenger chat flow and can be written to a Parcel.
 * Navigation runs in a coroutine. If the user is not logged in, it first starts authentication
 * through an AuthEntrance taken from a Koin scope, and it stops when that start returns false. It
 * then asks the caller's FlowActivity to open MessengerChatFlow, passing the route wrapped in
 * OuterMode.
 */
package app.messenger.chat

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.navigation3.AuthEntrance
import app.chat.model2.DeepLink2
import app.factories.KoinScope
import transfers.ui2.LambdaDispatcher
import app.call.status.UiHelpers
import app.model4.FlowConfiguration as CardValue
import app.model4.EnablableItem
import app.model4.OuterMode
import app.parcel12.ActionCreator
import kotlin.result.LazyValue
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.mobile.messenger.chat.api.flow.MessengerChatFlow
import miniapp.core.MiniAppRoute

class MessengerChatFlow2(
    @JvmField val parent: CardValue?,
    @JvmField val flowId: String?,
    @JvmField val displayName: String,
    @JvmField val account: DeepLink2?
) : MiniAppRoute(flowId, null) {

    /**
     * Every use below reads the provider's value and casts it to AuthEntrance.
     */
    @JvmField
    val flowScope: LazyValue = KoinScope.scope.newScopedProvider(AuthEntrance::class.hashCode(), true, KoinScope.scope.createScope())

    override fun prepareCallback(item: EnablableItem?): EnablableItem {
        return OuterMode(item)
    }

    override fun getMiniAppName(): String? = flowId

    override fun getName(): String = displayName

    override fun navigate(
        caller: Activity,
        isGooglePay: Boolean,
        route: EnablableItem?,
        analyticData: TargetAnalyticData,
        args: Bundle?
    ) {
        // A new MainScope is created on each call, so navigate returns before the auth check and
        // the navigation finish.
        MainScope().launch {
            // Logged-in users go straight to navigation. Others continue only when
            // startAuthEntrance returns true.
            if (!(flowScope.value as AuthEntrance).isLoggedIn()) {
                val authEntrance = flowScope.value as AuthEntrance
                account?.toString()
                if (!authEntrance.startAuthEntrance(displayName, analyticData)) {
                    return@launch
                }
            }

            // When asFlowActivity yields null, the safe call skips navigation without any error.
            val flowActivity: FlowActivity? = UiHelpers.asFlowActivity(caller)
            flowActivity?.navigateToFlow(
                MessengerChatFlow::class.java,
                prepareCallback(route),
                false,
                caller.getString(2131951888),
                LambdaDispatcher(14, this@MessengerChatFlow2, analyticData)
            )
        }
    }

    /**
     * Fields are written as account, flowId, displayName, parent. Whatever CREATOR reads must
     * follow this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(account, flags)
        dest.writeString(flowId)
        dest.writeString(displayName)
        dest.writeParcelable(parent, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessengerChatFlow2> = ActionCreator(24) as Parcelable.Creator<MessengerChatFlow2>
    }
}
