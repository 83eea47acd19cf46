/*
 * Holds the reply result, the original message, an optional suggestion id and the typed text, so
 * it can travel inside a Bundle. Parceling is written by hand, so writeToParcel and
 * createFromParcel must keep the same field order.
 */
package app.callbacks

import android.os.Parcel
import android.os.Parcelable
import app.message3.Message2

data class SendReply(
    val message: Message2,
    val suggestId: String?,
    val text: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(message, flags)
        dest.writeString(suggestId)
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendReply> = object : Parcelable.Creator<SendReply> {
            // Reads fields in the order they were written; the !! on message and text throws if
            // either was written as null, while suggestId may be null.
            override fun createFromParcel(source: Parcel): SendReply = SendReply(
                source.readParcelable<Message2>(SendReply::class.java.classLoader)!!,
                source.readString(),
                source.readString()!!,
            )

            override fun newArray(size: Int): Array<SendReply?> = arrayOfNulls(size)
        }
    }

}
