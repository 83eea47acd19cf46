/*
 * A voice call part with a title, an optional description, an optional product, an optional icon
 * url and an action uri, written in that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartVoiceCall(
    val title: String,
    val description: String?,
    val product: Product?,
    val iconUrl: String?,
    val actionUri: String,
) : ParcelableRecord() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        // The product gets a 0 or 1 presence flag before its own fields, while the nullable
        // strings are passed straight to writeString.
        if (product == null) dest.writeInt(0) else { dest.writeInt(1); product.writeToParcel(dest, flags) }
        dest.writeString(iconUrl)
        dest.writeString(actionUri)
    }

    override val label: String
        get() = ""

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartVoiceCall> = PartParcelCreator(22)
    }
}
