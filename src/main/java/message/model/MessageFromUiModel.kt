/*
 * Holds a message's selection and failure flags, its badge and its type, and writes them to a
 * Parcel in that order.
 */
package message.model

import app.agreement.TypedParcelCreator
import app.model.badge.BadgeModel
import app.group.MessageType
import android.os.Parcel
import android.os.Parcelable

data class MessageFromUiModel(
    val isSelected: Boolean,
    val isFailed: Boolean,
    val bubble: BadgeModel,
    val type: MessageType
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageFromUiModel> = TypedParcelCreator(13)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as 1 or 0, and the type goes out as its name string, so the reader
        // must map it back by that name.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isFailed) 1 else 0)
        bubble.writeToParcel(dest, flags)
        dest.writeString(type.name)
    }
}
