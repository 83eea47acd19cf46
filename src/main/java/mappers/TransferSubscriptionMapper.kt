package mappers

import app.banners.SubscriptionItem
import app.subscription.SubscriptionNotificationData
import app.subscription.SubscriptionState
import app.transfer.model3.TransferSubscription

/**
 * The receipt's subscription widget for [TransferSubscription] (TransferProcessController's
 * replaceConfirmationItems), built as mapCardStatusItem builds it for the TransferSubscriptionModel
 * twin: active with the saved description when the data carries a subscription id, else disabled
 * with the unsaved one. A null subscription gives a disabled item with no texts.
 */
fun TransferSubscription?.toSubscriptionItem(): SubscriptionItem {
    val payload = this?.data
    val subscriptionId = payload?.subscriptionId
    val data = SubscriptionNotificationData(
        payload?.fullName,
        state = if (subscriptionId != null) SubscriptionState.ACTIVE else SubscriptionState.DISABLED,
        description = (if (subscriptionId != null) payload.savedDescription else payload?.unsavedDescription)
    )
    return SubscriptionItem(data, null, 0.0)
}
