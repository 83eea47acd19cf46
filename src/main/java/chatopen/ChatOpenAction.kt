package chatopen

import analytics9.TargetAnalyticData
import chatnav.ChatMiniAppArgs
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.targets.chat.AuthCallback

/**
 * Opens the chat mini app again once sign-in has finished (AuthCallback runs it on its actor's
 * activity): the route opens from [activity] with the callback's clearFlows and the analytics
 * the sign-in was started with.
 */
class ChatOpenAction(
    private val target: ChatMiniAppArgs,
    private val activity: SingleActivity,
    private val callback: AuthCallback,
    private val startedFrom: TargetAnalyticData,
) : () -> Unit {

    override fun invoke() {
        target.open(activity, callback.clearFlows, null, startedFrom)
    }
}
