package app.callback3

import actions.model.AsyncError
import app.dispatch3.ActorContextElement
import app.card.CardInfo
import java.lang.ref.WeakReference
import transfers.typ.ActorAction

/**
 * Actions are routed through a weakly held receiver. Calls do nothing once it is collected.
 */
abstract class WeakActionHandler(receiver: ActorContextElement) {
    val receiverRef = WeakReference(receiver)

    open fun test(any: Any?): Boolean {
        // Returns false when the receiver is gone. Otherwise the result comes from runOrPost with
        // action 12.
        return receiverRef.get()?.runOrPost(ActorAction(12, this, any)) ?: false
    }

    open fun notifyError(error: AsyncError) {
        // Posts action 10 and drops the error silently if the receiver is gone.
        receiverRef.get()?.postTask(ActorAction(10, this, error))
    }

    abstract fun onSuccess(value: Any)

    abstract fun onFailure(error: AsyncError)

    abstract fun onEvent(cardInfo: CardInfo)
}
