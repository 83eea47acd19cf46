package paymentsdi

import store.ValueStore

/**
 * Holds the payments module's shared state: the period picked in the payment history's period filter dialog
 * (app.callbacks4.CallbackAdapter stores it there).
 */
class PaymentsComponentHolder {
    val periodFilterStore: ValueStore = ValueStore()

    companion object {
        private val instance = PaymentsComponentHolder()

        @JvmStatic
        fun get(): PaymentsComponentHolder = instance
    }
}
