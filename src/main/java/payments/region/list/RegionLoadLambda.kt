package payments.region.list

import app.callback3.LoadingState
import app.flow.collectors.EventCollector
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The region list load that [RegionListFragment] defers until it is resumed (TaskInvoker kind 21):
 * shows the empty loading state, then collects the regions cache's load into the fragment, forcing a
 * fresh load when [force] is set, as the fragment's own onCreate and retry loads do.
 */
internal class RegionLoadLambda(
    private val fragment: RegionListFragment,
    private val force: Boolean,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.adapter.setRegions(LoadingState(listOf()))
        fragment.groupsState.value?.loadRegions(force)?.collect(EventCollector(fragment))
    }
}
