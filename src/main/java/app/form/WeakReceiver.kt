/*
 * Pairs a weakly held actor with a mode tag and an extra object, so whoever holds it can reach the
 * actor without keeping it alive.
 */
package app.form

import app.dispatch3.ActorContextElement
import app.parcel.factory.AccountSelectDialog
import java.lang.ref.WeakReference

class WeakReceiver {

    val receiverRef: WeakReference<ActorContextElement>

    /** [receiverRef] under the name BankAccountsController reads the listener's owner by. */
    val owner: WeakReference<ActorContextElement> get() = receiverRef

    var mode: Int = 0

    var extra: Any? = null

    /**
     * Mode 1 means extra holds the dialog, which may be null.
     */
    constructor(dialog: AccountSelectDialog?, receiver: ActorContextElement) : this(receiver) {
        mode = 1

        extra = dialog
    }

    /**
     * Mode 0 means extra holds the PaymentFlow listener, which may be null.
     */
    constructor(receiver: ActorContextElement, listener: PaymentFlow?) : this(receiver) {
        mode = 0

        extra = listener
    }

    constructor(receiver: ActorContextElement) {
        receiverRef = WeakReference(receiver)
    }
}
