package model.mode

import android.os.Parcel
import android.os.Parcelable

/**
 * The design system button's size (DsButton.size): L (the default), M or S. The order is the
 * ds_button_size attribute's values. Parcelled by name.
 */
enum class ButtonSize : Parcelable {
    L,
    M,
    S;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonSize> = object : Parcelable.Creator<ButtonSize> {
            override fun createFromParcel(source: Parcel): ButtonSize = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<ButtonSize?> = arrayOfNulls(size)
        }
    }
}
