/*
 * Holds three optional strings, a destination, a web URL and an object id, and writes them to a
 * Parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class MessengerDestinationData(
    val destination: String?,
    val webUrl: String?,
    val objectId: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessengerDestinationData> = ModelCreator(17)
    }

    /**
     * All three are nullable and written in declaration order, so a reader always sees three
     * string entries, whichever values are set.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(destination)
        dest.writeString(webUrl)
        dest.writeString(objectId)
    }

    override fun describeContents(): Int {
        return 0
    }
}
