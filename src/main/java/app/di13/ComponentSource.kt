package app.di13

import payment2.PaymentRegionStore
import app.payments.PaymentsComponentHolder
import app.session.SessionItem
import app.session.SessionProvider

class ComponentSource : SessionProvider {

    /**
     * Both properties read the shared store on every access; label is the store item's current
     * value.
     */
    override val holder: SessionItem
        get() = PaymentsComponentHolder.component.sharedStore as PaymentRegionStore

    override val label: String
        get() = (PaymentsComponentHolder.component.sharedStore as PaymentRegionStore).getItem().id
}
