/*
 * Two nullable flags for whether a message can be replied to or deleted, parcelled so that null
 * stays distinct from false.
 */
package app.message3

import android.os.Parcel
import android.os.Parcelable

data class MessageItemActions(
    val isReplyable: Boolean?,
    val isDeletable: Boolean?,
) : Parcelable {

    /**
     * Each Boolean? takes one or two ints: a 0 flag means null and reads nothing more, otherwise
     * the next int gives the value, with nonzero read as true. For example, true is written as
     * 1,1, false as 1,0 and null as 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        isReplyable?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        isDeletable?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageItemActions> {
            override fun createFromParcel(parcel: Parcel): MessageItemActions =
                MessageItemActions(parcel)

            override fun newArray(size: Int): Array<MessageItemActions?> =
                arrayOfNulls(size)
        }
    }
}
