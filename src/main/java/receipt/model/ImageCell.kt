/*
 * Image cell with an optional icon URL, an optional resource id, a title and a description,
 * written to a Parcel field by field with a presence flag for the id.
 */
package receipt.model

import android.os.Parcel
import android.os.Parcelable

data class ImageCell(
    val iconUrl: String?,
    val iconResId: Int?,
    val title: String?,
    val description: String?,
) : CellData() {

    /**
     * Builds a cell with no resource id; description defaults to null.
     */
    constructor(
        iconUrl: String?,
        title: String?,
        description: String? = null
    ) : this(
        iconUrl = iconUrl,
        iconResId = null,
        title = title,
        description = description
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String =
        "Image(iconUrl=$iconUrl, iconResId=$iconResId, title=$title, description=$description)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        // Flag 0 means null, and flag 1 comes before the id value, so null stays distinct from any
        // real id.
        if (iconResId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(iconResId)
        }
        dest.writeString(title)
        dest.writeString(description)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageCell> = KindedParcelCreator(11) as Parcelable.Creator<ImageCell>
    }
}
