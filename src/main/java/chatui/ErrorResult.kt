/*
 * Parcels a chat error by Java serialization of the whole ChatMessageError, and CREATOR
 * deserializes it back.
 */
package chatui

import android.os.Parcel
import android.os.Parcelable
import chat.ChatMessageError

/** The chat's error (ChatFlow hands it to its delegate's onError). */
class ErrorResult(val error: ChatMessageError) : ChatResult {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(error)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorResult> {
            override fun createFromParcel(parcel: Parcel): ErrorResult =
                ErrorResult(parcel.readSerializable() as ChatMessageError)

            override fun newArray(size: Int): Array<ErrorResult?> = arrayOfNulls(size)
        }
    }
}
