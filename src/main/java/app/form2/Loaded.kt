package app.form2

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcel layout is list size, each SelectListItem, then search, hint and title; the reading side
 * must follow this exact order.
 */
data class LoadedState(
    val items: List<SelectListItem>,
    @JvmField val search: String?,
    val hint: String?,
    val title: String?
) : LabeledParcel() {

    /** The search text first, as the list loaders build it. */
    constructor(search: String?, hint: String?, title: String?, items: List<SelectListItem>) :
        this(items, search, hint, title)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the list size and returns an iterator over the elements
        val iterator = items.also { dest.writeInt(it.size) }.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as SelectListItem).writeToParcel(dest, flags)
        }
        // These three strings follow the list, so their position depends on the element count
        // written first.
        dest.writeString(search)
        dest.writeString(hint)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoadedState> = KotlinClassRef(2)
    }
}
