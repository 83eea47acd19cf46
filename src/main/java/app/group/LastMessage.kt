/*
 * Describes a group's latest message and parcels it field by field. Nullable enums and the nested
 * LastMessageInfo are preceded by a 1/0 flag int. Enums are written as their names and parsed back
 * by valueOf, which throws on unknown names. SenderData and Attachment2 go through writeParcelable
 * and readParcelable, which record the class and handle null themselves, so they need no flag. The
 * reader must consume values in exactly the order writeToParcel produces them.
 */
package app.group

import android.os.Parcel
import android.os.Parcelable
import app.message3.Attachment2
import app.message3.MessageStatus
import app.message3.SenderData
import senders.Sender

data class LastMessage(
    val id: String,
    val created: Long,
    val updated: Long,
    val status: MessageStatus?,
    val sender: Sender?,
    val text: String?,
    val info: LastMessageInfo?,
    val type: MessageType,
    val senderData: SenderData?,
    val attachment: Attachment2?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LastMessage> {
            override fun createFromParcel(source: Parcel): LastMessage {
                return LastMessage(
                    id = source.readString()!!,
                    created = source.readLong(),
                    updated = source.readLong(),
                    status = if (source.readInt() == 1) MessageStatus.valueOf(source.readString()!!) else null,
                    sender = if (source.readInt() == 1) Sender.valueOf(source.readString()!!) else null,
                    text = source.readString(),
                    info = if (source.readInt() == 1) LastMessageInfo.CREATOR.createFromParcel(source) else null,
                    type = MessageType.valueOf(source.readString()!!),
                    senderData = source.readParcelable(SenderData::class.java.classLoader),
                    attachment = source.readParcelable(Attachment2::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<LastMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // created and updated are non-null longs, so they are written without a flag.
        dest.writeLong(created)
        dest.writeLong(updated)
        dest.writeInt(if (status != null) 1 else 0)
        if (status != null) {
            dest.writeString(status.name)
        }
        dest.writeInt(if (sender != null) 1 else 0)
        if (sender != null) {
            dest.writeString(sender.name)
        }
        dest.writeString(text)
        dest.writeInt(if (info != null) 1 else 0)
        if (info != null) {
            info.writeToParcel(dest, flags)
        }
        dest.writeString(type.name)
        // readParcelable needs a class loader that can resolve these types when reading them back.
        dest.writeParcelable(senderData, flags)
        dest.writeParcelable(attachment, flags)
    }
}
