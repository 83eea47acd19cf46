package subscriptionbus

import subscription2.FieldType

/**
 * The listeners waiting on a saved transfer: app.auth.session.SwitchLambda hands each one the
 * loaded subscription (kind 4, a SubscriptionItemState) or the chosen subscription's id (kind 5, a
 * SubscriptionIdState).
 */
interface SubscriptionEvents {
    val pendingTransfers: List<(FieldType) -> Unit>
}
