package app.chat.action

import android.os.Parcel
import android.os.Parcelable

/**
 * One step of a chat message's steps part: its [type] (the server's step type, "text", the only
 * one the mapper accepts) and the [text] shown beside the step's number.
 */
data class TypedText(
    val type: String?,
    val text: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The order ParcelCreator(22) reads: type, then text. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypedText> = ParcelCreator(22)
    }
}
