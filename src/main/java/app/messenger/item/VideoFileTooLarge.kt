/*
 * Parcelable tooltip state, written as isShown 0/1 then the maxVideoSize string. isShown is a var,
 * so equality, and PlainItem's tooltip comparisons, can change after creation.
 */
package app.messenger.item

import android.os.Parcel
import android.os.Parcelable

data class VideoFileTooLarge(
    var isShown: Boolean,
    val maxVideoSize: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        with(dest) {
            writeInt(if (isShown) 1 else 0)
            writeString(maxVideoSize)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoFileTooLarge> = ListItemCreator(26)
    }
}
