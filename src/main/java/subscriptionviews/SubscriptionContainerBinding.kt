package subscriptionviews

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsTitle

/**
 * The views of layout item_subscription_container_slot: the island root with its subscriptions
 * list and title.
 */
class SubscriptionContainerBinding(
    private val rootView: DsIsland,
    @JvmField val subscriptionsList: RecyclerView,
    @JvmField val subscriptionsTitle: DsTitle,
) : ViewBinding {
    override fun getRoot(): DsIsland = rootView
}
