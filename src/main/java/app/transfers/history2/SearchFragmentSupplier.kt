/*
 * Produces values and actions from the search fragment, chosen by index: a retry action, a close
 * button, network and provider helpers, a search config, the view model factory and the parent
 * fragment. Any other index gets a list adapter.
 */
package app.transfers.history2

import app.alert.AlertButton
import app.gateway.NetworkHolder
import app.gateway.ProviderStore
import app.gateway.SearchConfig
import helpers.UiHelpers
import fragments.findParentHostFragment
import navigation.RetryPressed
import app.deferred2.TargetHolder
import transferlist.MainListAdapter

class SearchFragmentSupplier(
    private val fragment: TransfersHistorySearchFragment,
    private val index: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            // Sends the retry event before hiding the error state, and yields Unit so this case
            // still returns a value.
            0 -> {
                fragment.viewModel.onEvent(RetryPressed())
                fragment.showErrorState(false)
                Unit
            }
            1 -> AlertButton(fragment.getString(R.string.common_close))
            2 -> {
                val context = fragment.requireContext()
                NetworkHolder(
                    fragment.findParentHostFragment()?.getScope(),
                    context,
                    TransfersHistorySearchFragment.analyticsKey
                )
            }
            3 -> ProviderStore(
                fragment.requireContext(),
                TransfersHistorySearchFragment.analyticsKey
            )
            // Uses the nullable context, so a detached fragment gets an empty message instead of a
            // throw.
            4 -> SearchConfig(
                fragment.context?.getString(R.string.gateway_search_required_fields_are_empty).orEmpty()
            )
            5 -> fragment.viewModelFactory
            6 -> fragment.requireParentFragment()
            else -> MainListAdapter(
                TargetHolder { item ->
                    val payload = item as? TransferHeaderUiModel.Item
                        ?: return@TargetHolder
                    // Clicks on anything other than a TransferHeaderUiModel.Item return early;
                    // matching items open details with no index.
                    fragment.openTransferDetails(payload, index = null)
                }
            )
        }
    }
}
