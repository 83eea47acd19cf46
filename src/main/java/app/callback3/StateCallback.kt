/*
 * Forwards each ContentState to a function; the companion builds the function that renders states
 * into a LordaRexFragment. A Failed state is first reported to the fragment's flow. A Loaded state
 * has its items rebuilt before reaching the adapter, while other states pass through unchanged.
 * The refresh indicator is then set from the original state.
 */
package app.callback3

import app.barcode.ServiceItem
import app.barcode.ServiceType
import app.dispatch3.ActorContextElement
import app.payment.util2.LordaRexFragment
import app.payment.util2.ServiceTagPredicate
import payments.PaymentsSdk

class StateCallback(
    receiver: ActorContextElement,
    private val onState: (ContentState) -> Unit
) : WeakStateCallback(receiver) {

    override fun onStateChanged(contentState: ContentState) {
        onState.invoke(contentState)
    }

    companion object {
        operator fun invoke(
            fragment: LordaRexFragment,
            receiver: ActorContextElement
        ): StateCallback {
            return StateCallback(receiver) { state ->
                if (state is Failed) {
                    fragment.flow?.onActionFailure(state.error, false)
                }
                val showInitiallyCollapsed = state is Loading
                val newState = when (state) {
                    is Loaded -> {
                        val prefs = PaymentsSdk.getComponent().userSession.userStorage.getPrefs()
                        val showHowToOpenSakeh = prefs.getBoolean("ShowHowTo", true)

                        // If the ShowHowTo pref is false, service items whose tags match
                        // ServiceTagPredicate(0) and the ALL_CATEGORIES entry are dropped; the
                        // pref defaults to true, keeping all items. Each item is cast to
                        // ServiceItem.
                        val data = (if (showHowToOpenSakeh) state.items else {
                            state.items
                                .filter { item ->
                                    val tags = (item as ServiceItem).items
                                    !(tags != null && tags.any(ServiceTagPredicate(0)))
                                }
                                .filter { (it as ServiceItem).type != ServiceType.ALL_CATEGORIES }
                        }).toMutableList()


                        val marketingItem = PaymentsSdk.getComponent().govPartnershipCache.partnership

                        // A cached partnership item, when present, is appended after the service
                        // items.
                        marketingItem?.let(data::add)

                        Loaded(data)
                    }
                    else -> state
                }
                fragment.adapter.data = newState
                // Refreshing shows only for Loading with items; Loading(emptyList()) leaves it
                // off.
                val isLoading = showInitiallyCollapsed && state.items.isNotEmpty()
                fragment.binding.refreshLayout.isRefreshing = isLoading
            }
        }
    }
}
