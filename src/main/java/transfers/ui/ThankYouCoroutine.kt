package transfers.ui

import app.async.await
import app.kid.AlertDialogBuilder
import app.transfers.analytics.TransferAnalyticsEvent as Event
import app.transfer.repository.Accessibility
import app.util4.ReaderUtils
import kz.garroro.core_domain.models.async.AsyncException

/**
 * Корутина получения результата перевода и показа страницы результата
 *
 * @param sourceId идентификатор транзакции
 * @param fragment фрагмент перевода
 */
internal suspend fun thankYouCoroutine(
    sourceId: String?,
    fragment: TransferProcessFragment2,
) {
    try {
        // Without a flow, useCategoryDs is false; the result is converted before the thank-you
        // page is shown.
        Accessibility.getTransferResult(
            transactionId = sourceId,
            transferId = fragment.transferDetails?.transferId,
            useCategoryDs = fragment.flow?.shouldUseCategoryDs ?: false,
        ).await().apply {
            fragment.flow?.showThankYouPageFragment(ReaderUtils.createFromParams(this))
        }
    } catch (e: AsyncException) {
        // On failure, no thank-you page appears; the error is shown on the fragment's actor and
        // logged.
        AlertDialogBuilder(
            e.error
        ).showWithActor(
            fragment.actor
        )
        fragment.flow?.logTransfersEvent(
            // Kind 25 ("alert_view", title as alert_text) chosen: app/coroutine/resume/ThankYouCoroutine logs this error so.
            Event(e.error.title, e.error.analyticData, 25)
        )
    }
}
