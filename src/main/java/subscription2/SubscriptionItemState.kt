/*
 * A FieldType case carrying one SubscriptionItem.
 */
package subscription2

import transfer.receipt.SubscriptionItem

class SubscriptionItemState(val subscriptionItem: SubscriptionItem) : FieldType()
