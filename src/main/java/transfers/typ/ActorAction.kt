package transfers.typ

import actions.model.AsyncError
import actions.model.ListState
import app.callback3.ContentState
import app.callback3.PagedState
import app.callback3.WeakActionHandler
import app.callback3.WeakDataCallback
import app.callback3.WeakListener
import app.callback3.WeakStateCallback
import app.card.CardInfo
import app.form.BillingController
import app.formfields.AccountItemView

/**
 * The task a weakly held callback posts to its receiver's actor (postTask / runOrPost), so that the
 * callback runs on the actor's thread and only while the receiver lives: it hands [value] to
 * [target]. The kind says what the target is and which of its members gets the value:
 * - 6: a WeakStateCallback gets the new content state (StateTransformer);
 * - 8: a WeakDataCallback gets the list state (LambdaDispatcher 25);
 * - 9: a WeakActionHandler gets the card read (NfcCardReadTask), onEvent;
 * - 10: a WeakActionHandler gets the error (notifyError), onFailure;
 * - 12: a WeakActionHandler gets the value it was tested with (test), onSuccess;
 * - 14: a WeakListener gets the paged state (LambdaDispatcher 27);
 * - 29: an account row rebinds its account from the billing it listens to (AccountItemView's
 *   billing change listener).
 * Kinds 4 (StateTransformer's WeakReceiver, which has no callback member) and 22 (ActorEffect's
 * photo-pick settings, which ActorEffect has no member for) are built by the code, but what they
 * call is told nowhere.
 */
class ActorAction<T>(
    private val kind: Int,
    private val target: Any,
    private val value: T,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            6 -> (target as WeakStateCallback).onStateChanged(value as ContentState)
            8 -> (target as WeakDataCallback).onDataChanged(value as ListState<*>)
            9 -> (target as WeakActionHandler<*>).onEvent(value as CardInfo)
            10 -> (target as WeakActionHandler<*>).onFailure(value as AsyncError)
            12 -> (target as WeakActionHandler<*>).deliver(value)
            14 -> (target as WeakListener).onData(value as PagedState)
            29 -> (target as AccountItemView).bindAccount(value as BillingController)
            else -> throw IllegalArgumentException("ActorAction kind $kind is told nowhere")
        }
    }
}
