package app.messagestatus

import android.os.Parcel
import android.os.Parcelable
import app.parcel.factory.ParcelCreator

/**
 * The status line shown under a chat message (rendered by HtmlFormatter's MessageStatus composable),
 * parcelled through [ParcelCreator] kind 22 as one string.
 */
data class MessageStatusUiModel(
    val status: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageStatusUiModel> = ParcelCreator(22) as Parcelable.Creator<MessageStatusUiModel>
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
    }
}
