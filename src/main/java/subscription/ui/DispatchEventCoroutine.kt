package subscription.ui

import app.categories.SubscriptionData
import app.history4.ScreenViewModel
import kotlinx.coroutines.CoroutineScope
import app.choose.state.SubscriptionParcel

/** Passes the ready subscription on to the screen view model as a pending action. */
class DispatchEventCoroutine(
    private val fragment: TransfersHomeFragment,
    private val subscriptionData: SubscriptionData
) : suspend (CoroutineScope) -> Unit {

    /**
     * Resolves the screen view model lazily on first use and hands it the data wrapped in a
     * SubscriptionParcel.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val pendingAction = (fragment.screenViewModelDelegate.value as ScreenViewModel).pendingAction
        pendingAction.compareAndSet(null, SubscriptionParcel(subscriptionData))
    }
}
