/*
 * Marker that wraps one SubscriptionItem on top of MarkerBase.
 */
package app.marker2

import transfer.receipt.SubscriptionItem

class SubscriptionItemTarget(
    val subscriptionItem: SubscriptionItem,
) : MarkerBase()
