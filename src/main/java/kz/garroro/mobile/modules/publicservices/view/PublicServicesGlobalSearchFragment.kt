/*
 * A global search screen for public services that inherits all search behaviour from
 * AbstractGlobalSearchFragment and only routes a selected SearchItem to PublicServicesFlow. create
 * stores the launch parameters under keys prefixed with PaymentGlobalSearchFragment rather than
 * this class's own name.
 */
package kz.garroro.mobile.modules.publicservices.view

import android.os.Bundle

import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.payments.search.AbstractGlobalSearchFragment
import kz.garroro.mobile.modules.payments.search.type.global.model.SearchItem
import kz.garroro.mobile.modules.publicservices.PublicServicesFlow

internal class PublicServicesGlobalSearchFragment : AbstractGlobalSearchFragment() {
    override val flow: PublicServicesFlow? by Flow.FlowDelegate(PublicServicesFlow::class.java)

    /**
     * The selection is ignored when no flow is attached.
     */
    override fun searchItemSelected(item: SearchItem) = flow?.onGlobalSearchItemSelected(item) ?: Unit

    companion object {
        /**
         * startedFrom and sessionId have no defaults, so callers must pass them, null included.
         * Named arguments are needed to skip innerSource.
         */
        fun create(startedFrom: String?, innerSource: String? = null, sessionId: String?, text: String? = null): PublicServicesGlobalSearchFragment =
            PublicServicesGlobalSearchFragment().apply {
                arguments = Bundle().apply {
                    putString("kz.garroro.mobile.PaymentGlobalSearchFragment#StartedFrom", startedFrom)
                    putString("kz.garroro.mobile.PaymentGlobalSearchFragment#SearchText", text)
                    putString("kz.garroro.mobile.PaymentGlobalSearchFragment#InnerSource", innerSource)
                    putString("kz.garroro.mobile.PaymentGlobalSearchFragment#SessionId", sessionId)
                }
            }
    }
}
