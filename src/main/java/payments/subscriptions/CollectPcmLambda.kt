/*
 * Suspending block that collects the view model's pcmState flow into a PaymentsFlowCollector with
 * actionId 1, so each emission goes to the PCM branch.
 */
package payments.subscriptions

import kotlinx.coroutines.CoroutineScope

class CollectPcmLambda(private val fragment: SubscriptionsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.pcmState.collect(PaymentsFlowCollector(fragment, 1))
    }
}
