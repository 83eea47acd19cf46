/*
 * Holds one chat message with its sender, group, typed content, analytics, actions and view flags,
 * and flattens it to and from an Android Parcel. writeToParcel and createFromParcel walk the
 * fields in the same sequence. Nullable values are preceded by a 0/1 presence flag, and enums
 * travel by name and come back through valueOf. Adding, removing or reordering a field means
 * changing both methods at the same position, or every later field is read from the wrong bytes.
 */
package app.message3

import android.os.Parcel
import android.os.Parcelable
import senders.Sender

data class Message2(
    val id: String,
    val created: Long,
    val updated: Long,
    val isDeleted: Boolean = false,
    val status: MessageStatus? = null,
    val sender: Sender,
    val senderData: SenderData? = null,
    val text: String?,
    val groupId: String,
    val groupName: String,
    val extType: ExtType,
    val ext: MessageContent2?,
    val analytics: Map<String, String>?,
    val actions: MessageItemActions? = null,
    val originalExtType: ExtType? = null,
    val attachments: List<String> = emptyList(),
    val viewed: Boolean = false,
    val isSelected: Boolean = false,
    val iconUrl: String? = null,
    val style: String? = null
) : Parcelable {

    /** [id] under the name the chat's action handler reads it by (ActionHandler). */
    val messageId: String get() = id

    /**
     * Prints under the name Message rather than the class name, listing every constructor field.
     */
    override fun toString(): String =
        "Message(id=$id, created=$created, updated=$updated, isDeleted=$isDeleted, status=$status, " +
            "sender=$sender, senderData=$senderData, text=$text, groupId=$groupId, groupName=$groupName, " +
            "extType=$extType, ext=$ext, analytics=$analytics, actions=$actions, " +
            "originalExtType=$originalExtType, attachments=$attachments, viewed=$viewed, " +
            "isSelected=$isSelected, iconUrl=$iconUrl, style=$style)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeLong(created)
            writeLong(updated)
            // Booleans go out as 1 or 0, and the reader treats only 1 as true.
            writeInt(if (isDeleted) 1 else 0)
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                parcel.writeString(status.name)
            }
            // Sender is sent by name and restored with Sender.valueOf, so a name with no match
            // there cannot be read back.
            writeString(sender.name)
            if (senderData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                senderData.writeToParcel(parcel, flags)
            }
            writeString(text)
            writeString(groupId)
            writeString(groupName)
            writeString(extType.name)
            // writeParcelable records the content's class alongside it, so the reader needs
            // MessageContent2's class loader to rebuild it; a null ext is written and read back as
            // null.
            writeParcelable(ext, flags)
            if (analytics == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(analytics.size)
                analytics.forEach {
                    writeString(it.key)
                    writeString(it.value)
                }
            }
            if (actions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                actions.writeToParcel(parcel, flags)
            }
            if (originalExtType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(originalExtType.name)
            }
            // attachments is non-null, so writeStringList always writes a list and the reader's
            // createStringArrayList()!! finds one.
            writeStringList(attachments)
            writeInt(if (viewed) 1 else 0)
            writeInt(if (isSelected) 1 else 0)
            writeString(iconUrl)
            writeString(style)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Message2> {
        override fun createFromParcel(parcel: Parcel): Message2 {
            with(parcel) {
                // id is always written non-null, so the !! here only trips on a parcel that
                // writeToParcel did not produce.
                val id = readString()!!
                val created = readLong()
                val updated = readLong()
                val isDeleted = readInt() == 1
                val status = if (readInt() != 0) MessageStatus.valueOf(readString()!!) else null
                val sender = Sender.valueOf(readString()!!)
                val senderData = if (readInt() != 0) {
                    SenderData.CREATOR.createFromParcel(this)
                } else {
                    null
                }
                val text = readString()
                val groupId = readString()!!
                val groupName = readString()!!
                val extType = ExtType.valueOf(readString()!!)
                val ext = readParcelable<MessageContent2>(MessageContent2::class.java.classLoader)

                val analytics = if (readInt() != 0) {
                    mutableMapOf<String, String>().apply {
                        // Each pass reads a key and then a value, and a null in either throws from
                        // requireNotNull.
                        repeat(readInt()) { put(requireNotNull(readString()), requireNotNull(readString())) }
                    }
                } else {
                    null
                }

                val actions = if (readInt() != 0) MessageItemActions.CREATOR.createFromParcel(this) else null

                val originalExtType = if (readInt() != 0) {
                    ExtType.valueOf(readString()!!)
                } else {
                    null
                }

                val attachments = createStringArrayList()!!

                // viewed, isSelected, iconUrl and style are read inside this argument list, which
                // Kotlin evaluates in the order written, so these four named arguments must stay
                // in their current order to match writeToParcel.
                return Message2(
                    id = id,
                    created = created,
                    updated = updated,
                    isDeleted = isDeleted,
                    status = status,
                    sender = sender,
                    senderData = senderData,
                    text = text,
                    groupId = groupId,
                    groupName = groupName,
                    extType = extType,
                    ext = ext,
                    analytics = analytics,
                    actions = actions,
                    originalExtType = originalExtType,
                    attachments = attachments,
                    viewed = readInt() == 1,
                    isSelected = readInt() == 1,
                    iconUrl = readString(),
                    style = readString()
                )
            }
        }
        override fun newArray(size: Int): Array<Message2?> = arrayOfNulls(size)
    }
}
