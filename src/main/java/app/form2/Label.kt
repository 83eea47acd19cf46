/*
 * Wraps an optional ItemGroup and parcels it behind a leading int flag, 0 when absent and 1 when
 * present.
 */
package app.form2

import android.os.Parcel
import android.os.Parcelable

class Label(
    val itemGroup: ItemGroup?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: a null group writes only the int 0, while a present one writes 1, then its
        // label and value.
        if (itemGroup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            itemGroup.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Label> = KotlinClassRef(6)
    }
}
