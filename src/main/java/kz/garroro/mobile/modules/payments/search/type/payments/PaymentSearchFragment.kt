/*
 * Search screen for payment services. When the user selects an item, it is handed to the hosting
 * payment flow. A companion factory packs the launch parameters into the fragment's argument
 * Bundle.
 */
package kz.garroro.mobile.modules.payments.search.type.payments

import android.os.Bundle
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.modules.payments.search.AbstractSearchFragment

class PaymentSearchFragment : AbstractSearchFragment() {

    override fun onItemSelected(item: ServiceItem) {
        // Nothing happens when no payment flow is attached, because flow is nullable.
        flow?.onItemSelected(item)
    }

    override val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)

    companion object {
        // Each value is stored under its own fixed string key, and null values are stored as null
        // entries. text defaults to null.
        fun create(startedFrom: String?, innerSource: String?, sessionId: String?, text: String? = null)
            = PaymentSearchFragment().also {
            it.arguments = Bundle().apply {
                putString("kz.garroro.mobile.SearchFragment#StartedFrom", startedFrom)
                putString("kz.garroro.mobile.SearchFragment#InnerSource", innerSource)
                putString("kz.garroro.mobile.SearchFragment#SessionId", sessionId)
                putString("kz.garroro.mobile.SearchFragment#SearchText", text)
            }
        }
    }
}
