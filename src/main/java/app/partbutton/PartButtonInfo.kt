package app.partbutton

import android.os.Parcel
import android.os.Parcelable
import app.messenger.item.ItemCreator

/**
 * A part button as LambdaDispatcher kind 13 draws it: its [text], the [actionUrl] it opens, the
 * [iconUrl] shown beside the text (text only when null) and its [colors].
 */
data class PartButtonInfo(
    val text: String?,
    val actionUrl: String?,
    val iconUrl: String?,
    val colors: ButtonStyle?,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Written in the order ItemCreator(8) reads them back: the colors behind a presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(actionUrl)
        dest.writeString(iconUrl)
        if (colors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            colors.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PartButtonInfo> = ItemCreator(8)
    }
}
