package app.phone

import android.os.Parcel
import android.os.Parcelable

/**
 * The two sides a DsTransferGroup shows, each an icon (by url or by resource) and a text. Parcelled
 * side by side as url, resource (a presence int, then the value) and text, the order that branch 6
 * of app.parcels.KindedParcelCreator also reads.
 */
data class PhoneNumber(
    val primaryIconRes: Int?,
    val secondaryIconRes: Int?,
    val primaryIconUrl: String?,
    val primaryText: String?,
    val secondaryIconUrl: String?,
    val secondaryText: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(primaryIconUrl)
        if (primaryIconRes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(primaryIconRes)
        }
        dest.writeString(primaryText)
        dest.writeString(secondaryIconUrl)
        if (secondaryIconRes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(secondaryIconRes)
        }
        dest.writeString(secondaryText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneNumber> = object : Parcelable.Creator<PhoneNumber> {
            override fun createFromParcel(parcel: Parcel): PhoneNumber {
                val primaryIconUrl = parcel.readString()
                val primaryIconRes = if (parcel.readInt() == 0) null else parcel.readInt()
                val primaryText = parcel.readString()
                val secondaryIconUrl = parcel.readString()
                val secondaryIconRes = if (parcel.readInt() == 0) null else parcel.readInt()
                val secondaryText = parcel.readString()
                return PhoneNumber(
                    primaryIconRes,
                    secondaryIconRes,
                    primaryIconUrl,
                    primaryText,
                    secondaryIconUrl,
                    secondaryText,
                )
            }

            override fun newArray(size: Int): Array<PhoneNumber?> = arrayOfNulls(size)
        }
    }
}
