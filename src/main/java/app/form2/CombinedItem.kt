/*
 * Pairs an optional title with an optional service id and writes both to a Parcel, title first.
 */
package app.form2

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.launch.MultiTypeCreator

data class CombinedItem(val title: String?, val serviceId: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel.writeString accepts null, so a null field reads back as null.
        dest.writeString(title)
        dest.writeString(serviceId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CombinedItem> = MultiTypeCreator(19) as Parcelable.Creator<CombinedItem>
    }
}
