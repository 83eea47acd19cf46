/*
 * Supplies values on request by the integer id fixed at construction. Id 0 returns the parent tab
 * fragment's viewModel, ids 1 and 2 hide or show the balance and return Unit, id 3 builds
 * GatewayServices, and any other id returns the owner's flowLazy.
 */
package alipay.ui

import alipay.model.*
import app.alipay4.GatewayServices
import app.ui.events.*
import android.content.Context

class LazyProvider( private val fragment:ChatViewModel, val id: Int): () -> Any? {

    override fun invoke():Any? {
        return when(id) {

             0 -> {
              // Throws if the parent is null or is not an AlipayTabFragment.
              return (fragment.parentFragment as AlipayTabFragment).viewModel

            }

            1 -> {
                fragment.alipayViewModel.handleIntent(
                    BalanceHidePressed
                )
                Unit
            } 2 -> {
                fragment.setLoaderVisibility(8)
                fragment.alipayViewModel.handleIntent(
                    BalanceShowPressed)
                Unit
            }
                3 -> {
                        // A new GatewayServices is built on every call and is not cached here.
                        val context: Context =fragment.requireContext()
                        val opayGateway =  fragment.regionViewModel.opayGateway
                        GatewayServices(
                            context= context,
                            alipayOpayGateway=opayGateway
                        )
                }
            else -> {
               return fragment.flowLazy }
        }
    }
}
