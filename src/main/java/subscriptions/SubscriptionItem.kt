package subscriptions

import kz.garroro.mobile.modules.transfers.main.model.TransferType
import java.util.Date

/**
 * A subscription as the transfers screen's subscription list shows it: what
 * api.response.ResponseMapper kind 5 maps each app.transfer8.SubscriptionItem into (its id, title,
 * icon and last transfer date under the names used here).
 */
data class SubscriptionItem(
    val subscriptionId: String,
    val category: String,
    val name: String,
    val description: String?,
    val avatarUrl: String,
    val type: TransferType,
    val lastPaymentDate: Date?,
)
