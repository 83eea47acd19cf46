/*
 * Visual settings for a button. They are written to a parcel as the view type's name, three
 * optional colors, optional top and bottom values and a context-menu flag.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ButtonViewType as MediaType

data class PartButtonStyle(
    val view: MediaType,
    val bgColor: String?,
    val fgColor: String?,
    val rippleColor: String?,
    val top: Int?,
    val bottom: Int?,
    val isContextMenuButton: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is stored by name, so renaming a constant changes what gets written.
        parcel.writeString(view.name)
        parcel.writeString(bgColor)
        parcel.writeString(fgColor)
        parcel.writeString(rippleColor)
        // A top of 8 writes 1 and then 8; a null top writes only 0.
        if (top == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(top)
        }
        if (bottom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bottom)
        }
        // The Boolean goes out as 1 or 0.
        parcel.writeInt(if (isContextMenuButton) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartButtonStyle> = ModelCreator(24)
    }
}
