/*
 * Carries a name, an identifier and two descriptions, all nullable, across Android Parcel
 * boundaries with hand-written parcelling.
 */
package app.transfer5

import android.os.Parcel
import android.os.Parcelable

data class TransferSubscriptionExt(
    val fullName: String?,
    val subscriptionId: String?,
    val savedDescription: String?,
    val unsavedDescription: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The four strings are written in this order and createFromParcel reads them back in the same
     * order; reordering either side puts values into the wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(fullName)
        writeString(subscriptionId)
        writeString(savedDescription)
        writeString(unsavedDescription)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferSubscriptionExt> = object : Parcelable.Creator<TransferSubscriptionExt> {
            override fun createFromParcel(source: Parcel) = TransferSubscriptionExt(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )

            // Returns an array of the requested size filled with nulls.
            override fun newArray(size: Int): Array<TransferSubscriptionExt?> = arrayOfNulls(size)
        }
    }
}
