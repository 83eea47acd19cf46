package app.linkcell

import app.banners.SubscriptionItem
import app.barcode.SubscriptionNotificationTYP
import app.subscription.SubscriptionNotificationData
import app.subscription.SubscriptionState
import html.HtmlFormatter

/**
 * The result page's subscription widget for the payment's titled notification
 * (TypPaymentFragment.onViewCreated), built as mappers.toSubscriptionItem builds the transfer's:
 * active with the enabled text when the notification is on, else disabled with the disabled text.
 */
fun HtmlFormatter.toSubscriptionItem(notification: SubscriptionNotificationTYP): SubscriptionItem {
    val data = SubscriptionNotificationData(
        notification.title,
        state = if (notification.state) SubscriptionState.ACTIVE else SubscriptionState.DISABLED,
        // Chosen: the text by state, as the transfer's mapper picks its; setSubscriptionActive later keeps it.
        description = if (notification.state) notification.enabledText else notification.disabledText
    )
    return SubscriptionItem(data, null, 0.0)
}
