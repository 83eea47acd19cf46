/*
 * Starts either the messages flow or the chat flow with the given group data, chosen by index; the
 * flow arrives as the invoke argument.
 */
package app.navigation3

import analytics9.TargetAnalyticData
import app.flow.async.BaseActivity
import app.chat.action.GroupData
import kz.garroro.mobile.messenger.chat.api.flow.MessengerChatFlow
import kz.garroro.mobile.messenger.messages.api.flow.MessengerMessagesFlow

class TransferProcessFragment(
    val groupData: GroupData,
    val activity: BaseActivity,
    val index:Int

): Function1<Any, Unit> {
    override fun invoke(dispatcher: Any) {
        // Index 0 expects a MessengerMessagesFlow and calls init; any other index expects a
        // MessengerChatFlow and calls setGroupData. A dispatcher of the other type throws
        // ClassCastException.
        when(index) {
            0 -> {
                (dispatcher as MessengerMessagesFlow).init(groupData)
                dispatcher.start(TargetAnalyticData(activity.getString(2131952585)))
            }
            else -> {
                (dispatcher as MessengerChatFlow).setGroupData(groupData)
                dispatcher.start(TargetAnalyticData(activity.getString(2131952585)))
            }
        }
    }
}
