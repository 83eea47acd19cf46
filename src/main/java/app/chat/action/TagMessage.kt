package app.chat.action

import android.os.Parcel
import android.os.Parcelable

/**
 * A suggested tag the user can send in a chat (the server's "suggest"). The fields are the keys
 * that `app/chat/mapper/JsObjectMapper` (kind 0) reads and `app/sendmessage/SendMessageRequest`
 * writes back. In a parcel the four strings come first and the optional flag last, with a marker
 * int before it: the order `app/message2/ParcelCreator` (kind 23) reads.
 */
data class TagMessage(
    val isFullRow: Boolean?,
    val suggestCode: String?,
    val text: String?,
    val mainClassification: String?,
    val productClassification: String?,
) : Parcelable {

    /** Reads what [writeToParcel] writes; `app/message3/PlainText` reads its tag this way. */
    constructor(parcel: Parcel) : this(
        suggestCode = parcel.readString(),
        text = parcel.readString(),
        mainClassification = parcel.readString(),
        productClassification = parcel.readString(),
        isFullRow = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(suggestCode)
        dest.writeString(text)
        dest.writeString(mainClassification)
        dest.writeString(productClassification)
        if (isFullRow == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isFullRow) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagMessage> = object : Parcelable.Creator<TagMessage> {
            override fun createFromParcel(parcel: Parcel): TagMessage = TagMessage(parcel)

            override fun newArray(size: Int): Array<TagMessage?> = arrayOfNulls(size)
        }
    }
}
