package actionbutton

import android.os.Parcel
import android.os.Parcelable
import app.international.ui.ParcelableModelCreator

/**
 * A button title with its optional child buttons. The children are written with a presence flag,
 * then their count and each child as a parcelable, the order ParcelableModelCreator kind 26 reads.
 */
class ActionButton(
    val title: String?,
    val childButtons: ArrayList<ActionButton>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        if (childButtons == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(childButtons.size)
            childButtons.forEach { parcel.writeParcelable(it, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionButton> = ParcelableModelCreator<ActionButton>(26)
    }
}
