package transfers.typ

import actions.model.AsyncError
import app.callback3.WeakActionHandler
import app.card.CardInfo

/**
 * Delivers a result to a [WeakActionHandler] on its receiver's thread: kind 9 a read card, kind 10
 * an error, kind 12 a success value.
 */
class ActorAction(
    private val kind: Int,
    private val handler: WeakActionHandler,
    private val value: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            9 -> handler.onEvent(value as CardInfo)
            10 -> handler.onFailure(value as AsyncError)
            else -> handler.onSuccess(value as Any)
        }
        return Unit
    }
}
