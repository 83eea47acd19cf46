/*
 * A search screen for public services built on AbstractSearchFragment. It converts the payments
 * ServiceItem chosen in search into the public-services ServiceItem and passes it to
 * PublicServicesFlow. create stores the launch parameters under keys prefixed with SearchFragment.
 */
package kz.garroro.mobile.modules.publicservices.view

import android.os.Bundle

import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.payments.search.AbstractSearchFragment
import kz.garroro.mobile.modules.publicservices.PublicServicesFlow

internal class PublicServicesSearchFragment : AbstractSearchFragment() {
    override val flow: PublicServicesFlow? by Flow.FlowDelegate(PublicServicesFlow::class.java)

    override fun onItemSelected(item: kz.garroro.mobile.modules.payments.main.model.ServiceItem) {
        // Two classes share the name ServiceItem, hence the fully qualified names; the conversion
        // goes through the public-services constructor.
        flow?.onItemSelected(kz.garroro.mobile.modules.publicservices.model.ServiceItem(item))
    }

    companion object {
        /**
         * sessionId follows the defaulted innerSource, so callers that omit innerSource must name
         * sessionId.
         */
        fun create(startedFrom: String?, innerSource: String? = null, sessionId: String?, text: String? = null): PublicServicesSearchFragment =
            PublicServicesSearchFragment().apply {
                arguments = Bundle().apply {
                    putString("kz.garroro.mobile.SearchFragment#StartedFrom", startedFrom)
                    putString("kz.garroro.mobile.SearchFragment#InnerSource", innerSource)
                    putString("kz.garroro.mobile.SearchFragment#SessionId", sessionId)
                    putString("kz.garroro.mobile.SearchFragment#SearchText", text)
                }
            }
    }
}
