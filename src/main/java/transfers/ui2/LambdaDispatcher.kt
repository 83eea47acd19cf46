package transfers.ui2

import analytics9.TargetAnalyticData
import kz.garroro.mobile.messenger.chat.api.flow.MessengerChatFlow

/**
 * One-argument callback that runs one of several steps, selected by [kind], over the two values
 * it was built with. Each kind casts its values and argument back to the types it takes.
 */
class LambdaDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            // MessengerChatFlow2's navigateToFlow block: the opened chat flow starts with the
            // analytics it was opened with (first is the opening MessengerChatFlow2).
            14 -> (p1 as MessengerChatFlow).start(second as TargetAnalyticData)
            // The credentials flow's "SCENARIO_ALERT" result listener (ShowAlertCoroutine; first is
            // the flow): the chosen button's action goes to the alert's callback, which takes the
            // actions as a list (showAlert's callback, as ChangeCredentialsFlow and ElveRaFlow call it).
            28 -> {
                @Suppress("UNCHECKED_CAST")
                (second as (List<Any?>) -> Any?).invoke(listOf(p1))
            }
            else -> throw IllegalStateException("LambdaDispatcher kind $kind has no step")
        }
    }
}
