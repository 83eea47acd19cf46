/*
 * A payment selection list row that can be written to a Parcel and compared as an Item. Its label
 * is uniqueId and its count is viewType.
 */
package app.ui.model2

import android.os.Parcel
import android.os.Parcelable
import app.holder3.Item
import app.messenger.item.ItemCreator
import app.diff.ItemComparator as BorderModifiers

data class PaymentSelectListItem(
    val key: String?,
    val title: String?,
    val description: String?,
    val isSelected: Boolean,
    val isRoundUpper: Boolean,
    val isRoundLower: Boolean,
    val viewType: Int,
    val uniqueId: String
) : Parcelable, Item {
    override fun getLabel(): String = uniqueId

    override fun getCount(): Int = viewType

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Sameness is decided by BorderModifiers.isSameItem, not by data-class equality.
     */
    override fun matches(other: Item): Boolean {
        return BorderModifiers.isSameItem(this, other)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(description)
        // Booleans are written as 1 or 0 ints, so anything reading this parcel must read all eight
        // values in exactly this order.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isRoundUpper) 1 else 0)
        dest.writeInt(if (isRoundLower) 1 else 0)
        dest.writeInt(viewType)
        dest.writeString(uniqueId)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentSelectListItem> =
            ItemCreator<PaymentSelectListItem>(3)
    }
}
