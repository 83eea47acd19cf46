package app.chat.model

import android.os.Parcel
import android.os.Parcelable
import app.model.badge.BadgeModel
import app.parcel6.ParcelCreator

/**
 * A chat bubble of a message sent to the client (the operator's side; message.model.MessageFromUiModel is the
 * client's own): the sender's avatar ([Avatar], [Image2] or [Letter]; none when the bubble is not the first of
 * its run), whether the list has it selected, the sender badge and the message type. Written in the order
 * app.parcel6.ParcelCreator kind 2 reads it.
 */
data class MessageToUiModel(
    val avatar: BaseParcelable?,
    val isSelected: Boolean,
    val bubble: BadgeModel,
    val type: MessageType
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(avatar, flags)
        dest.writeInt(if (isSelected) 1 else 0)
        bubble.writeToParcel(dest, flags)
        dest.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageToUiModel> = ParcelCreator(2) as Parcelable.Creator<MessageToUiModel>
    }
}
