/*
 * Parcelable header model pairing a display text with a status type, written as two strings and
 * rebuilt by a PartModelCreator built with 16.
 */
package app.model.partstatus

import app.model.PartModelCreator
import app.model.StatusType as PartStatusType

import android.os.Parcel
import android.os.Parcelable

data class PartStatusHeaderUiModel(
    val text: String,
    val type: PartStatusType,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The text is written first and the enum name second, so whatever reads the parcel must take
     * two strings in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartStatusHeaderUiModel> = PartModelCreator(16)
    }
}
