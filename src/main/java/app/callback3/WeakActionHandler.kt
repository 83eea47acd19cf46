package app.callback3

import actions.model.AsyncError
import app.dispatch3.ActorContextElement
import app.card.CardInfo
import java.lang.ref.WeakReference
import transfers.typ.ActorAction

/**
 * Actions are routed through a weakly held receiver. Calls do nothing once it is collected.
 * As a value observer (app.ui.actions.CallbackHolder.addObserver) it is the function [test]; [T] is
 * the value type its [onSuccess] takes.
 */
abstract class WeakActionHandler<T>(receiver: ActorContextElement) : (Any?) -> Boolean {
    val receiverRef = WeakReference(receiver)

    /** The value observers' form: every subclass passes 1 for [unused]; nothing reads it and no caller tells what it means. */
    constructor(receiver: ActorContextElement, unused: Int) : this(receiver)

    open fun test(any: Any?): Boolean {
        // Returns false when the receiver is gone. Otherwise the result comes from runOrPost with
        // action 12.
        return receiverRef.get()?.runOrPost(ActorAction(12, this, any)) ?: false
    }

    override fun invoke(any: Any?): Boolean = test(any)

    open fun notifyError(error: AsyncError) {
        // Posts action 10 and drops the error silently if the receiver is gone.
        receiverRef.get()?.postTask(ActorAction(10, this, error))
    }

    protected abstract fun onSuccess(value: T)

    /** ActorAction kind 12's entry to the protected [onSuccess] (CheckoutViewRenderer's observers override it protected). */
    @Suppress("UNCHECKED_CAST")
    fun deliver(value: Any?) = onSuccess(value as T)

    // A value observer (the transfer screens' MessengerFragment) gets no errors or card reads.
    open fun onFailure(error: AsyncError) {}

    open fun onEvent(cardInfo: CardInfo) {}
}
