/*
 * Text message content with an optional attachment, origin message and tag, parcelled in a fixed
 * order.
 */
package app.message3

import android.os.Parcel
import android.os.Parcelable
import app.chat.action.TagMessage

data class PlainText(
    val text: String,
    val attachment: Attachment2?,
    val originMessage: Attachment?,
    val tagMessage: TagMessage?,
) : MessageContent2(), Parcelable {

    /**
     * Text uses !!, so a null string throws. The attachment goes through readParcelable, which
     * finds the concrete class through Attachment2's class loader, so image or video subtypes come
     * back as themselves. The origin message and tag each use a presence flag; the tag is built
     * directly by the TagMessage constructor rather than through a CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(Attachment2::class.java.classLoader),
        parcel.readInt().takeIf { it == 1 }
            ?.let { Attachment.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it == 1 }?.let { TagMessage(parcel) },
    )

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Plain(text=$text, attachment=$attachment, originMessage=$originMessage, tagMessage=$tagMessage)"

    /**
     * The write order must stay text, attachment, origin message, tag to match the constructor.
     * writeParcelable records the class name and handles a null attachment itself, so that field
     * needs no flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeParcelable(attachment, flags)
        originMessage?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        tagMessage?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlainText> {
            override fun createFromParcel(parcel: Parcel): PlainText =
                PlainText(parcel)

            override fun newArray(size: Int): Array<PlainText?> =
                arrayOfNulls(size)
        }
    }
}
