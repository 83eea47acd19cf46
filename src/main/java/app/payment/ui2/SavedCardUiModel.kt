/*
 * Passes a saved card's title, optional description and icon URL through a Parcel, writing and
 * reading the three strings in declaration order.
 */
package app.payment.ui2

import android.os.Parcel
import android.os.Parcelable

data class SavedCardUiModel(
    val title: String,
    val description: String?,
    val iconUrl: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(iconUrl)
    }

    companion object CREATOR : Parcelable.Creator<SavedCardUiModel> {
        override fun createFromParcel(source: Parcel) = SavedCardUiModel(source)
        override fun newArray(size: Int) = arrayOfNulls<SavedCardUiModel>(size)
    }

    /**
     * Reads must follow the order used in writeToParcel; a null title or iconUrl read back here
     * throws NullPointerException.
     */
    private constructor(source: Parcel) : this(source.readString()!!, source.readString(), source.readString()!!)
}
