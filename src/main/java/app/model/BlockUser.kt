/*
 * A block-user web link whose code is "block_user". Its parcel holds the url string followed by
 * the alert data, and ModelCreator(4) is attached as its creator.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.chat.action.BlockUserAlertData

data class BlockUser(
    override val url: String,
    val blockUserAlertData: BlockUserAlertData,
) : WebLink {
    override val code: String
        get() = "block_user"


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        // The alert data is written inline right after the url, with no null flag, so its fields
        // must be read directly after the string.
        blockUserAlertData.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockUser> = ModelCreator(4)
    }
}
