/*
 * Suspending block that collects the view model's state flow into a PaymentsFlowCollector with
 * actionId 0, so each emission goes to the subscriptions branch.
 */
package payments.subscriptions

import kotlinx.coroutines.CoroutineScope

class CollectSubscriptionsLambda(private val fragment: SubscriptionsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.state.collect(PaymentsFlowCollector(fragment, 0))
    }
}
