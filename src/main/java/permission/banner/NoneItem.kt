package permission.banner

import android.os.Parcel
import android.os.Parcelable

/**
 * A permission request came back with no result to act on (the other result is
 * SinglePermissionResult). The one instance; it parcels as a single int, which the reader skips
 * before returning the instance.
 */
object NoneItem : ActionRequest() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    val CREATOR: Parcelable.Creator<NoneItem> = object : Parcelable.Creator<NoneItem> {
        override fun createFromParcel(parcel: Parcel): NoneItem {
            parcel.readInt()
            return NoneItem
        }

        override fun newArray(size: Int): Array<NoneItem?> = arrayOfNulls(size)
    }
}
