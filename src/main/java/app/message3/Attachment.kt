package app.message3

import android.os.Parcel
import android.os.Parcelable
import senders.Sender

/**
 * The message a reply quotes ("originMessage"): the quoted message's id, its text, who wrote it
 * and the file it carried, kept with the reply so the quote can be shown without the original.
 */
data class Attachment(
    val id: String,
    val text: String?,
    val senderData: SenderData?,
    val sender: Sender,
    val attachment: Attachment2?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(text)
        if (senderData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            senderData.writeToParcel(dest, flags)
        }
        dest.writeString(sender.name)
        dest.writeParcelable(attachment, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Attachment> {
            override fun createFromParcel(parcel: Parcel): Attachment = Attachment(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else SenderData.CREATOR.createFromParcel(parcel),
                Sender.valueOf(parcel.readString()!!),
                parcel.readParcelable<Attachment2>(Attachment::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<Attachment?> = arrayOfNulls(size)
        }
    }
}
