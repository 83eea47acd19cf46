package receipt.model

import android.os.Parcel
import android.os.Parcelable

data class Badge(
    val iconUrl: String?,
    val iconResId: Int?,
    val title: String?,
    val description: String?,
) : CellData() {

    /**
     * The same badge with the resource id first and the icon URL second, in the order the
     * transfer receipts build it (Badge(null, iconUrl, title, description)).
     */
    constructor(iconResId: Int?, iconUrl: String?, title: String?, description: String?) :
        this(iconUrl, iconResId, title, description)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        // A 0/1 flag precedes the id so a reader can restore null; the reader must consume the
        // same layout.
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
        /**
         * Kind 9 selects this type when reading back; each model uses a distinct kind.
         */
        @JvmField val CREATOR: Parcelable.Creator<Badge> = KindedParcelCreator(9) as Parcelable.Creator<Badge>
    }
}
