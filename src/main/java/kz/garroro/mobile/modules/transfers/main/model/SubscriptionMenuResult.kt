package kz.garroro.mobile.modules.transfers.main.model

/**
 * Result of subscription menu call.
 */
sealed class SubscriptionMenuResult {

    /**
     * Menu canceled.
     */
    object Canceled : SubscriptionMenuResult()

    /**
     * Rename transfer.
     */
    data class Rename(
        val transferId: String,
        val transferName: String,
        val transferCategory: String
    ) : SubscriptionMenuResult()

    /**
     * Open subscription.
     */
    data class Transfer(
        val launchUrl: String,
        val subscriptionName: String? = null
    ) : SubscriptionMenuResult()

}
