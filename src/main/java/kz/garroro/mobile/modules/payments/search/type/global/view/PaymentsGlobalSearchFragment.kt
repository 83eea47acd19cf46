/*
 * Global payment search screen whose only added behaviour is handing a selected result to
 * PaymentMainFlow. The rest of the search screen comes from AbstractGlobalSearchFragment, and
 * create packs the start parameters into the fragment's arguments.
 */
package kz.garroro.mobile.modules.payments.search.type.global.view

import android.os.Bundle

import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.search.AbstractGlobalSearchFragment
import kz.garroro.mobile.modules.payments.search.type.global.model.SearchItem

internal class PaymentsGlobalSearchFragment : AbstractGlobalSearchFragment() {

    /**
     * The flow comes from Flow.FlowDelegate and may be null; in that case a selected item is
     * silently dropped.
     */
    override val flow : PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)

    override fun searchItemSelected(item: SearchItem) {
        flow?.onGlobalSearchItemSelected(item)
    }

    companion object {
        fun create(
            startedFrom: String?,
            innerSource: String?,
            sessionId: String?,
            text: String? = null
        ): PaymentsGlobalSearchFragment =
            PaymentsGlobalSearchFragment().apply {
                // Each value goes under its own string key; null inputs are stored as null, and
                // text is null unless a starting query is given.
                arguments = Bundle().apply {
                    putString("kz.garroro.mobile.PaymentGlobalSearchFragment#StartedFrom", startedFrom)
                    putString("kz.garroro.mobile.PaymentGlobalSearchFragment#SearchText", text)
                    putString("kz.garroro.mobile.PaymentGlobalSearchFragment#InnerSource", innerSource)
                    putString("kz.garroro.mobile.PaymentGlobalSearchFragment#SessionId", sessionId)
                }
            }
    }
}
