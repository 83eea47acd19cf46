package messenger2

import app.chat5.MessengerMenuCallback
import app.chat9.MessengerMessagesFragment
import app.fragment3.ExecuteScope
import navigation.addFragment

/**
 * Adapts the fragment to a single-argument function; kind picks the behaviour and is fixed for the
 * adapter's lifetime.
 */
class MessengerFlowAdapter(
    private val flow: MessengerMessagesFragment,
    private val kind: Int,
) : (Any) -> Any {

    // kind 0 starts the messages flow, any other kind builds the menu callback
    override fun invoke(p1: Any): Any {
        return when (kind) {
            // The argument is cast unchecked, so a wrong type fails here with ClassCastException.
            0 -> (p1 as ExecuteScope).addFragment(flow)
            else -> MessengerMenuCallback(flow, p1 as String)
        }
    }
}
