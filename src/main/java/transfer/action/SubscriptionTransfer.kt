/*
 * Wraps a SubscriptionInfo payload as a parcelable transfer action built on ParcelableBase.
 */
package transfer.action

import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionTransfer(
    val data: SubscriptionInfo,
) : ParcelableBase()
