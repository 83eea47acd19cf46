/*
 * Pairs an optional type string with an optional ParcelableRecord payload and writes both into a
 * Parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Part(
    val type: String?,
    val data: ParcelableRecord?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Part> = ModelCreator(18)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // writeParcelable stores the payload's class name with it, and a null payload is written
        // as a null marker, so the reader can rebuild it.
        dest.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
