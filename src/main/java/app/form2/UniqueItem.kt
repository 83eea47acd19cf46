/*
 * A list item with three optional strings that gets a new random UUID each time it is constructed
 * and reports that UUID as its label; sameness checks are handed to ItemComparator.
 */
package app.form2

import android.os.Parcel
import android.os.Parcelable
import app.diff.ItemComparator
import app.holder3.Item
import java.util.UUID

class UniqueItem(
    @JvmField val label: String?,
    val detail: String?,
    val note: String?
) : Parcelable, Item {

    /**
     * The id is not written to the Parcel, and each construction draws a new one.
     */
    val id: String = UUID.randomUUID().toString()

    /**
     * This returns the generated id, not the label field.
     */
    override fun getLabel(): String = id

    override fun getCount(): Int = 2131559104

    override fun matches(other: Item): Boolean =
        ItemComparator.isSameItem(this, other)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(detail)
        dest.writeString(note)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UniqueItem> = KotlinClassRef(5)
    }
}
