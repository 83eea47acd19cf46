/*
 * Carries optional input text and an optional source Attachment as an Android Parcelable.
 */
package app.audio2

import android.os.Parcel
import android.os.Parcelable
import app.message3.Attachment
import app.transfer5.ParcelCreator

data class InputFieldData(val text: String?, val originMessage: Attachment?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel fields are read back by position, so this text-then-attachment order matters.
        dest.writeString(text)
        dest.writeParcelable(originMessage, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputFieldData> = ParcelCreator(16)
    }
}
