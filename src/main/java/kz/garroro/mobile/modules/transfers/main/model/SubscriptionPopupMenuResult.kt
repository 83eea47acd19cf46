package kz.garroro.mobile.modules.transfers.main.model

/**
 * Result of subscription popup menu call.
 */
sealed class SubscriptionPopupMenuResult {

    /**
     * Popup canceled.
     */
    object Canceled : SubscriptionPopupMenuResult()

    /**
     * Open subscription.
     */
    data class Transfer(
        val launchUrl: String,
        val subscriptionName: String? = null
    ) : SubscriptionPopupMenuResult()

}
