package payments.ui

import app.payment.model.TimedAlert
import kotlinx.coroutines.CoroutineScope

/**
 * The page's payment-timer job, which PaymentPageFragment.onResume launches on MainScope (and cancels on submit,
 * destroy and the next resume): waits for the page's deadline ([PaymentPageFragment.timeout], kept across
 * recreation) and then shows the timer's alert, through [ShowDetailsDialog].
 */
class PageTimerJob(
    private val page: PaymentPageFragment,
    private val timer: TimedAlert,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ShowDetailsDialog(page, timer).show()
    }
}
