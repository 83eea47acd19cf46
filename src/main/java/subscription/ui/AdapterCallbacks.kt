package subscription.ui

import app.ui.actions.CallbackHolder
import transferlist.BadgeAdapter
import transferlist.ImageAdapter

/** Lazily creates one of the dependencies of [MainTransfersFragment], selected by [kind]. */
class AdapterCallbacks(
    private val fragment: MainTransfersFragment,
    private val kind: Int
) : () -> Any {

    /**
     * Kinds 0, 5 and 6 build a new object on each call; kind 4 returns the parent fragment and
     * throws when there is none.
     */
    override fun invoke(): Any {
        return when (kind) {
            // The tab's service container (LazyDependencyProvider builds it for this fragment).
            0 -> LazyDependencyProvider(fragment).invoke() as Any
            // The owner of the screen view model the tab shares with its parent.
            4 -> fragment.requireParentFragment()
            // The categories list: a tapped category opens its link.
            5 -> ImageAdapter(CallbackHolder(FrequentTransfersCallback(fragment, 0)))
            // The subscriptions list: a tapped row opens it, its details button opens the menu.
            6 -> BadgeAdapter(
                CallbackHolder(FrequentTransfersCallback(fragment, 1)),
                CallbackHolder(FrequentTransfersCallback(fragment, 2))
            )
            else -> throw IllegalArgumentException("AdapterCallbacks kind $kind is told nowhere")
        }
    }
}
