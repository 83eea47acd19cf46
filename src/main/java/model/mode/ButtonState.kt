package model.mode

import android.os.Parcel
import android.os.Parcelable

/**
 * The design system button's state (DsButton.state): DEFAULT, or LOADING with a spinner in place
 * of the label. The order is the ds_button_state attribute's values. Parcelled by name.
 */
enum class ButtonState : Parcelable {
    DEFAULT,
    LOADING;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonState> = object : Parcelable.Creator<ButtonState> {
            override fun createFromParcel(source: Parcel): ButtonState = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<ButtonState?> = arrayOfNulls(size)
        }
    }
}
