/*
 * Holds two blocks and, on collect, passes them to EventScope.handleEvents as the primary and
 * fallback handlers.
 */
package coroutines2

import events.handleEvents
import scope.EventScope

class ConcurrentSourceCollector(
  private val primaryBlock: () -> Unit,
  private val fallbackBlock: () -> Unit
) {

  suspend fun collect(coroutineScope: EventScope) =
    coroutineScope.handleEvents({ primaryBlock() }, { fallbackBlock() })
}
