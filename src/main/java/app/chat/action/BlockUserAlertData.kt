package app.chat.action

import account5.AlertData
import android.os.Parcel
import android.os.Parcelable

/**
 * What a chat shows before the user blocks a sender (the "block_user" link's data): the title of
 * the response and the alert with its text, actions and analytics.
 */
data class BlockUserAlertData(
    val title: String?,
    val alert: AlertData,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The order ParcelCreator(16) reads: the title, then the alert inline with no presence flag. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        alert.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockUserAlertData> = ParcelCreator(16)
    }
}
