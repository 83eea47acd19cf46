package app.clearable

import kotlinx.coroutines.CompletableDeferred

/**
 * One of the payments component's caches that its clear empties (MiniAppAuthBinding.findStore hands
 * them out by class: the regions cache, the actor cache and the categories cache). [clear] empties
 * it and gives a deferred that completes once it is empty, so that the component's clearCache can
 * combine the clears.
 */
interface ClearableStore {
    fun clear(): CompletableDeferred<Unit>
}
