package app.ui.bridge2

import android.os.Parcel
import android.os.Parcelable

/**
 * The colour style of a design-system toggle (`DsToggle.colorStyle`, attribute values 0, 1, 2): the
 * default blue, orange for bonus and purple for certificate items. Parcelled by name, as the
 * toggle's saved state ([ListSavedState]) carries it.
 */
enum class DropdownItemState : Parcelable {
    DEFAULT,
    BONUS,
    CERT;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DropdownItemState> = object : Parcelable.Creator<DropdownItemState> {
            override fun createFromParcel(source: Parcel): DropdownItemState = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<DropdownItemState?> = arrayOfNulls(size)
        }
    }
}
