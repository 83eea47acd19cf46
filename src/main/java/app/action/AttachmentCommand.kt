package app.action

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase

/**
 * What an attachment view hands its ActionHandler (dispatch) for a tap on a message's attachment:
 * the attachment action it asks for (DownloadAction, OpenFileAction, ...), wrapped as the
 * ActionBase the handler passes on to the chat's view model.
 */
class AttachmentCommand(
    val action: Parcelable
) : ActionBase() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(action, flags)
    }

    override fun toString(): String = "AttachmentCommand(action=$action)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentCommand> = object : Parcelable.Creator<AttachmentCommand> {
            override fun createFromParcel(source: Parcel): AttachmentCommand =
                AttachmentCommand(source.readParcelable<Parcelable>(AttachmentCommand::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<AttachmentCommand?> = arrayOfNulls(size)
        }
    }
}
