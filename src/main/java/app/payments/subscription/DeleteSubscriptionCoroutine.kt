/*
 * Deletes one subscription from a coroutine. It first sends an analytics event tagged with the
 * list position, then asks the SDK's authClearer to delete the subscription, then removes it from
 * the local subscriptionStore. An AsyncException is logged and passed to the dialog's flow as a
 * failure.
 */
package app.payments.subscription

import analytics9.TargetAnalyticData
import paymentsanalytics.PaymentsAnalyticsLogger as AnalyticsTracker
import app.chat.viewmodel.ChatViewModel
import kz.garroro.core_domain.models.async.AsyncException
import payments.PaymentsSdk
import app.analytics.events3.AnalyticsEvent as SubscriptionAnalyticsEvent
import app.barcode.SubscriptionItem
import app.barcode.SubscriptionKind

suspend fun deleteSubscriptionCoroutine(
    dialog: SubscriptionMenuBackdrop,
    subscription: SubscriptionItem,
    position: Int,
) {
    try {
        // The event is sent before the delete call, so it is recorded even when deletion later
        // fails. FAKE subscriptions get their own label.
        AnalyticsTracker(
            PaymentsSdk.getComponent().analyticsWrapper,
            PaymentsSdk.getComponent().awsManager,
            TargetAnalyticData(dialog.flow?.targetAnalyticData?.startedFrom),
        ).onResult(
            SubscriptionAnalyticsEvent(
                position,
                8,
                if (subscription.type == SubscriptionKind.FAKE) {
                    "fake_subscription"
                } else {
                    "subscription"
                },
                subscription.analyticsData,
            ),
        )
        PaymentsSdk.getComponent()
            .authClearer
            .deleteSubscription(subscription, null)
        // This runs only after deleteSubscription returns without throwing, so a failed delete
        // leaves the store unchanged. Only AsyncException is caught; any other exception leaves
        // this function.
        PaymentsSdk.getComponent()
            .authClearer
            .subscriptionStore
            .removeSubscription(subscription)
    } catch (e: AsyncException) {
        ChatViewModel.logger.onError(
            Exception("Failed to delete subscription, message=" + e.message),
        )
        dialog.flow?.onActionFailure(e.error)
    }
}
