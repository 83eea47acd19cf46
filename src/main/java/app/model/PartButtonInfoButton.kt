/*
 * Describes a button with its text, action URL, optional icon, style and destination, and writes
 * them to a Parcel in declaration order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartButtonInfoButton(
    val text: String,
    val actionUrl: String,
    val iconUrl: String?,
    val style: PartButtonInfoButtonStyle?,
    val destination: MessengerDestinationData?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartButtonInfoButton> = ModelCreator(21)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(actionUrl)
        dest.writeString(iconUrl)
        // Each optional nested object is preceded by a presence int: 1 followed by its own fields
        // written inline, or a lone 0 when it is null.
        style ?.let {
            dest.writeInt(1)
            style.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        destination ?.let {
            dest.writeInt(1)
            destination.writeToParcel(dest,flags)
        } ?: dest.writeInt(0)
    }
}
