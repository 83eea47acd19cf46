/*
 * Creates a new dependency for TransfersHomeFragment on each call, chosen by kind: kind 0 gives a
 * DsViewDependencies built from a string resource, kind 1 a NetworkHolder using the parent flow's
 * router, kind 2 a ProviderStore, kind 3 a MainListAdapter whose item clicks go through an
 * ItemClickHandler, and any other kind the parent fragment. requireParentFragment throws
 * IllegalStateException when the fragment is not nested in another fragment.
 */
package subscription.ui

import alert.DsViewDependencies
import app.deferred2.TargetHolder
import app.gateway.NetworkHolder
import app.gateway.ProviderStore
import app.call.status.UiHelpers
import app.payment.ui.ItemClickHandler
import transferlist.MainListAdapter

/** Lazily creates one of the dependencies of [TransfersHomeFragment], selected by [kind]. */
class FragmentDependencyProvider(
    private val fragment: TransfersHomeFragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val string = fragment.getString(2131952636)
                DsViewDependencies(string)
            }
            1 -> {
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // kinds 1 and 2 must only be invoked while it is attached.
                val context = fragment.requireContext()
                // If no parent flow fragment is found, router stays null and NetworkHolder
                // receives null.
                val parentFlow = UiHelpers.findParentFlowFragment(fragment)
                val router = parentFlow?.getRouter()
                NetworkHolder(router, context, TransfersHomeFragment.BASE_URL)
            }
            2 -> {
                val context = fragment.requireContext()
                ProviderStore(context, TransfersHomeFragment.BASE_URL)
            }
            3 -> {
                val itemClickHandler = ItemClickHandler(fragment, 6)
                MainListAdapter(TargetHolder(itemClickHandler))
            }
            else -> fragment.requireParentFragment()
        }
    }
}
