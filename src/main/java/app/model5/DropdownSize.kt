package app.model5

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.launch.MultiTypeCreator

/**
 * The size of the compose dropdown (DropdownComposeView's `dropdownSize` attribute); L is the one
 * every dropdown falls back to.
 */
enum class DropdownSize : Parcelable {
    L;

    override fun describeContents(): Int = 0

    /**
     * Written by name: branch 10 of MultiTypeCreator reads it back with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<DropdownSize> =
            MultiTypeCreator(10) as Parcelable.Creator<DropdownSize>
    }
}
