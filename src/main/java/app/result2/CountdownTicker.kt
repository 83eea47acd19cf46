/*
 * Counts a stored value down once per second and calls onTick with each value. It stops once the
 * value drops below zero or the scope is cancelled.
 */
package app.result2

import app.di3.SwitchLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import storage.CacheDatabase

class CountdownTicker(
	private val counter: CacheDatabase,
	private val onTick: SwitchLambda,
) {
	suspend fun run(scope: CoroutineScope) {
		while (scope.isActive) {
			val step = counter.value
			// Starting at 3, onTick receives 3, 2, 1 and 0. The loop then exits with the counter
			// left at -1.
			if (step < 0) break

			onTick(step)
			counter.value--
			delay(1_000)
		}
	}
}
