package app.model5

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.launch.MultiTypeCreator

/**
 * A design-system dropdown's size (DsDropdown2's size attribute, by ordinal); stored by constant
 * name. L is the size the code names, and the one an unknown attribute value falls back to.
 */
enum class DropdownSize : Parcelable {
    L;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DropdownSize> = MultiTypeCreator(10) as Parcelable.Creator<DropdownSize>
    }
}
