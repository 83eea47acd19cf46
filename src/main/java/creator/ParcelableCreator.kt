/*
 * Rebuilds ChatMessageDb objects from a Parcel for kind 11; any other kind throws, both when
 * reading and when making arrays. Fields are read strictly in write order, so any reordering in
 * the writer must be mirrored here.
 */
package creator

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.feature_chat.repository.db.ChatMessageDb

/**
 * The parcel creator of the models that name it; kind 11 reads a ChatMessageDb in the order its
 * writeToParcel writes it.
 */
class ParcelableCreator<T>(private val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        // A kind other than 11 fails at once instead of returning an object of the wrong type.
        11 -> readChatMessageDb(parcel) as T
        else -> throw IllegalStateException("unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        // The array is made as ChatMessageDb so the unchecked cast holds for kind 11.
        11 -> arrayOfNulls<ChatMessageDb>(size) as Array<T?>
        else -> throw IllegalStateException("unknown parcel kind $kind")
    }

    private fun readChatMessageDb(parcel: Parcel): ChatMessageDb {
        // The id, sender, text and status must be present; a null in any of them throws a
        // NullPointerException here.
        val id = parcel.readString()!!
        val groupId = parcel.readString()
        // Both timestamps are read as plain longs, with no null flag before them.
        val created = parcel.readLong()
        val updated = parcel.readLong()
        val iconUrl = parcel.readString()
        val sender = parcel.readString()!!
        val senderName = parcel.readString()
        val senderId = parcel.readString()
        val text = parcel.readString()!!
        val status = parcel.readString()!!
        val extType = parcel.readString()
        val ext = parcel.readString()
        // 0 stands for a null map; otherwise the size and the entries follow
        val analytics = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val map = LinkedHashMap<String, String>(size)
            // Each entry is a key string, then a value string, both non-null; a size of 2 reads
            // four strings.
            repeat(size) { map[parcel.readString()!!] = parcel.readString()!! }
            map
        }
        // Booleans arrive as ints, and any non-zero value is true; the named arguments are
        // evaluated left to right, so the later fields are read in exactly this order.
        return ChatMessageDb(
            id, groupId, created, updated, iconUrl, sender, senderName, senderId, text, status, extType,
            ext, analytics,
            viewed = parcel.readInt() != 0,
            statusRead = parcel.readInt() != 0,
            suggest = parcel.readString(),
            isReplyable = parcel.readInt() != 0,
            isDeletable = parcel.readInt() != 0,
            audioMessageObj = parcel.readString(),
            fileMessageObj = parcel.readString(),
            videoMessageObj = parcel.readString(),
        )
    }
}
