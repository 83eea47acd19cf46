package advertising

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the indexes of the fully visible items of an ad banner list (app.paging3.collectKeysJob,
 * kind 5), as AdBannerCarousel reports them: each list of indexes goes to [onEvent] (the fully
 * visible banners), and the indexes not seen before are added to [dismiss] (the banners already
 * reported) and go to [collector] (the newly seen banners). Empty lists are not reported.
 */
class AdvertisingFlowCollector(
    val kind: Int,
    private val onEvent: (Any?) -> Unit,
    private val dismiss: HashSet<Any?>,
    private val collector: (Any?) -> Unit,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val visible = value as List<*>
        if (visible.isNotEmpty()) onEvent(visible)
        val notSeen = visible.filter { dismiss.add(it) }
        if (notSeen.isNotEmpty()) collector(notSeen)
    }
}
