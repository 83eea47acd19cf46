/*
 * Parcels an unavailable tracker state as two strings: the text, then a nullable description that
 * writeString accepts as null.
 */
package feature.tracker

import android.os.Parcel
import app.flow.action.ActionBase
import payment.parcel.ParcelableFactory

data class UnavailableUiModel(
    val text: String,
    val description: String?,
) : ActionBase() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Prints under the name Unavailable rather than the class name.
     */
    override fun toString(): String = "Unavailable(text=$text, description=$description)"

    companion object {
        @JvmField
        val CREATOR = ParcelableFactory<UnavailableUiModel>(25)
    }
}
