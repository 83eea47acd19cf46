/*
 * Global search screen for payments. Choosing a search item parses its URL as a deep link and asks
 * the payment main flow to launch that payment. The back target records whether the item came from
 * a suggestion. On resume, any search text passed in the arguments is run again as a query.
 */
package search2

import app.config3.ActionLink
import app.config3.SearchItem
import app.config3.SearchRequest
import links.parseDeepLink
import app.flow.base.FlowDelegate
import app.navigation.BackTargetKey
import app.search.chips.AbstractGlobalSearchFragment
import kz.garroro.mobile.payments.flow.PaymentMainFlow

class PaymentSearchFragment : AbstractGlobalSearchFragment() {

    companion object {}

    override val flow: PaymentMainFlow? by FlowDelegate(PaymentMainFlow::class.java)

    override fun onItemSelected(item: ActionLink) {
        TODO("Not yet implemented")
    }

    override fun onCategoryClick(item: SearchRequest) {
        TODO("Not yet implemented")
    }

    override fun applySearchItem(item: SearchItem, isSuggestion: Boolean) {
        // When the flow is null, nothing is launched.
        flow
                ?.launchPayment(parseDeepLink(item.url), if (isSuggestion) BackTargetKey.PAYMENTS_RECOMMENDATION_SEARCH else BackTargetKey.PAYMENTS_SEARCH)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the stored text is applied again each time the screen
        // comes back.
        arguments?.getString("kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#SearchText")
                ?.let { onQueryChanged(it) }
    }
}
