/*
 * Bundles a conversation id, an optional DortaLia and a list of messages, and writes them into a
 * Parcel in that order. Equality and hashing cover all three fields, and the list is compared
 * element by element.
 */
package app.chat8

import android.os.Parcel
import android.os.Parcelable
import app.coroutine.resume.ParcelUtils

class SubhistoryArgs(
    val conversationId: String,
    val dortaLia: DortaLia?,
    val messages: ArrayList<*>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(conversationId)
            // The DortaLia is written inline after a 0/1 presence flag rather than through
            // writeParcelable, so no class name is stored and the reader must already know the
            // type.
            if (dortaLia == null) {
                writeInt(0)
            } else {
                writeInt(1)
                dortaLia.writeToParcel(this, flags)
            }
            // the list size is written first, then each message
            val iterator = ParcelUtils.writeListSizeAndIterator(messages, this)
            while (iterator.hasNext()) {
                // Each element must be Parcelable or this cast throws ClassCastException.
                // writeParcelable records each element's class, so elements of different types can
                // be read back.
                writeParcelable(iterator.next() as Parcelable, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubhistoryArgs) return false

        if (conversationId != other.conversationId) return false
        if (dortaLia != other.dortaLia) return false
        if (messages != other.messages) return false

        return true
    }

    override fun hashCode(): Int {
        var result = conversationId.hashCode()
        result = 31 * result + (dortaLia?.hashCode() ?: 0)
        result = 31 * result + messages.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubhistoryArgs(conversationId=$conversationId, dortaLia=$dortaLia, messages=$messages)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SubhistoryArgs> = ParcelCreator(23)
    }
}
