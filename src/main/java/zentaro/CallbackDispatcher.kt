package zentaro

import analytics9.TargetAnalyticData
import app.chat.action.GroupData
import kz.garroro.mobile.messenger.messages.api.flow.MessengerMessagesFlow

/**
 * The start step ZentaRo hands to navigateToFlow when it opens a messenger thread from a deep link
 * (kind 10): the new messages flow is given the resolved group (init) and started with the caller's
 * analytic data, as app.chat.launchMessengerFlow does for the same flow. Only kind 10 is told by
 * its users.
 */
class CallbackDispatcher(
    private val kind: Int,
    private val groupData: GroupData,
    private val analyticData: TargetAnalyticData,
) : (MessengerMessagesFlow) -> Any? {

    override fun invoke(flow: MessengerMessagesFlow): Any? = when (kind) {
        10 -> {
            // init must come first: start opens nothing without the group.
            flow.init(groupData)
            flow.start(analyticData)
        }
        else -> throw IllegalStateException("CallbackDispatcher kind $kind")
    }
}
