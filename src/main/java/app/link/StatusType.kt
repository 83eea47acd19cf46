package app.link

import android.os.Parcel
import android.os.Parcelable

/**
 * The text size of a link ([LinkUiModel.size]); parcelled by name, as ParcelCreatorDispatcher reads it.
 * DsLinkDefault2 sets it (as link.LinkDefaultSize) from the XML size attribute: 1 M, 2 S, else L.
 */
enum class StatusType : Parcelable {
    L,
    M,
    S;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatusType> = object : Parcelable.Creator<StatusType> {
            override fun createFromParcel(parcel: Parcel): StatusType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<StatusType?> = arrayOfNulls(size)
        }
    }
}
