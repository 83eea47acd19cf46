/*
 * Wraps a `ServiceItem` and an optional id as a list `Item`. The view type is the same constant
 * for every instance, so equality and hashing in practice depend on the service item and the id.
 * The adapter reads that constant through `getCount`.
 */
package app.services.adapter

import app.holder3.Item
import app.barcode.ServiceItem
import app.diff.ItemComparator
import hashing.HashUtils

class ServiceUiItem : Item {

    val serviceItem: ServiceItem

    /**
     * Returned by `getCount`, and used by the adapter as the view type and the layout key.
     */
    val viewType = 2131559056

    val uniqueId: String?

    constructor(serviceItem: ServiceItem, uniqueId: String?) {
        this.serviceItem = serviceItem
        this.uniqueId = uniqueId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceUiItem) return false
        if (serviceItem != other.serviceItem) return false
        if (viewType != other.viewType) return false
        if (uniqueId != other.uniqueId) return false

        return true
    }

    /**
     * The label is the unique id, which may be null.
     */
    override fun getLabel(): String? = uniqueId

    override fun getCount(): Int = viewType

    /**
     * Whether two items are the same is left to `ItemComparator`, separate from `equals`.
     */
    override fun matches(other: Item) = ItemComparator.isSameItem(this, other)

    /**
     * Built from the same fields as `equals`, so equal items always hash the same.
     */
    override fun hashCode(): Int =
        HashUtils.combine(viewType, serviceItem.hashCode() * 31, 31) + (uniqueId?.hashCode() ?: 0)

    override fun toString(): String =
        "ServiceUiItem(serviceItem=$serviceItem, viewType=$viewType, uniqueId=$uniqueId)"
}
