/*
 * Suspending wrapper that runs block through the fragment's repeatOnLifecycle, starting it each
 * time the lifecycle reaches minState and cancelling it when the lifecycle drops below.
 */
package payments.subscriptions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class RepeatOnLifecycleLambda(
    private val fragment: SubscriptionsFragment,
    private val minState: Lifecycle.State,
    private val block: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(minState, block)
    }
}
