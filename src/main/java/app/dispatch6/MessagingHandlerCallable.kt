package app.dispatch6

import com.google.firebase.messaging.p_2
import app.messaging.MessageDispatcher
import app.messaging.handlers.MessageHandler
import app.scheduling.TaskRunner
import app.requests.RequestStore

/**
 * The Firebase messaging lazy handler body that R8 merged into SwitchCallable (case 11: a handler over
 * the messaging internal's dispatcher, task runner and request store), split out as it stood there. No project
 * file builds SwitchCallable with case 11; it stands on a Firebase messaging copy that is not built, so it stays
 * listed.
 */
class MessagingHandlerCallable(
    val receiver: Any?,
    val caseIndex: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            11 -> {
                val interactor = receiver as p_2
                MessageHandler(
                    interactor.d as MessageDispatcher,
                    interactor.e as TaskRunner,
                    interactor.i as RequestStore,
                    12,
                )
            }
            else -> throw IllegalStateException("Unknown case $caseIndex")
        }
    }
}
