package app.toolbar

import android.os.Parcel
import android.os.Parcelable
import app.parcel14.ParcelCreator
import app.parcel6.IconStyle

/**
 * Parcelable toolbar item described by text, icon source and style. The secondary constructor sets
 * no URL or description and uses the CELL_BLACK style.
 */
data class ToolbarItemData(
    val itemTag: String?,
    val text: String?,
    val iconUrl: String?,
    val iconResId: Int?,
    val iconContentDescription: String?,
    val iconStyle: IconStyle
) : Parcelable {
    constructor(itemTag: String?, iconResId: Int?, text: String?) : this(
        itemTag,
        text,
        null,
        iconResId,
        null,
        IconStyle.CELL_BLACK
    )

    /** The item's tag under the name the transfer receipt's toolbar click reads it by (btn.key). */
    val key: String? = itemTag

    override fun describeContents() = 0

    /**
     * Fields are written as three strings, the icon id, the description, then the style. A reader
     * must consume them in this exact order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemTag)
        dest.writeString(text)
        dest.writeString(iconUrl)
        // Presence marker followed by the value.
        if (iconResId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(iconResId)
        }
        dest.writeString(iconContentDescription)
        iconStyle.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * The creator comes from ParcelCreator and is cast to this type without a check.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ToolbarItemData> = ParcelCreator(18) as Parcelable.Creator<ToolbarItemData>
    }
}
