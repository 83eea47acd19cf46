package permission.banner

import android.os.Parcel
import android.os.Parcelable

/**
 * The permission step has nothing to ask and nothing to update: the groups screen rebuilds its
 * banners from the permissions it holds. The one instance; it parcels as a single int, which the
 * reader skips before returning the instance.
 */
object EmptyItem : GroupResponse() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyItem> = object : Parcelable.Creator<EmptyItem> {
        override fun createFromParcel(parcel: Parcel): EmptyItem {
            parcel.readInt()
            return EmptyItem
        }

        override fun newArray(size: Int): Array<EmptyItem?> = arrayOfNulls(size)
    }
}
