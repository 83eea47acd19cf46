package scope

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scope that event sources are collected in (coroutines2.ConcurrentSourceCollector);
 * cancelling it stops every source started in it.
 */
interface EventScope : CoroutineScope
