/*
 * Supplies session data from the payments SDK's region store. The store itself is the holder, and
 * the id of its current item is the label.
 */
package app.di13

import payment2.PaymentRegionStore
import payments.PaymentsSdk
import app.session.SessionItem
import app.session.SessionProvider

class ComponentSource : SessionProvider {

    /**
     * Both methods cast the SDK's store to PaymentRegionStore and throw ClassCastException if it
     * is another type.
     */
    override fun getHolder(): SessionItem =
        PaymentsSdk.component.paymentRegionStore as PaymentRegionStore

    override fun getLabel(): String =
        (PaymentsSdk.component.paymentRegionStore as PaymentRegionStore).getItem().id
}
