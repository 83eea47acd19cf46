package app.partbutton

import android.os.Parcel
import android.os.Parcelable
import app.messenger.item.ItemCreator

/**
 * The colors of a part button (PartButtonInfo.colors): its title's [textColor], its background
 * tint [backgroundColor] (LambdaDispatcher kind 13 parses both with Color.parseColor) and its
 * [iconColor]; each may be absent.
 */
data class ButtonStyle(
    val textColor: String?,
    val backgroundColor: String?,
    val iconColor: String?,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Written in the order ItemCreator(9) reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(textColor)
        dest.writeString(backgroundColor)
        dest.writeString(iconColor)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ButtonStyle> = ItemCreator(9)
    }
}
