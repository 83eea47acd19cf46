/*
 * Parcelable picker entry whose six string fields are written in declaration order; four of them
 * may be null.
 */
package app.model19

import android.os.Parcel
import android.os.Parcelable
import app.model19.ParcelCreator

data class PickerData(
    val title: String,
    val subtitle: String?,
    val iconUrl: String?,
    val code: String,
    val price: String?,
    val textValue: String?
) : AccountState {
    companion object {
        // Shared creator; the number selects the type it reads
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PickerData> = ParcelCreator<PickerData>(24)
    }

    override fun describeContents(): Int = 0
    /**
     * writeString accepts null, so nullable fields need no extra flag; readers must follow this
     * same title-to-textValue sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(title)
        writeString(subtitle)
        writeString(iconUrl)
        writeString(code)
        writeString(price)
        writeString(textValue)
    }
}
