/*
 * Writes one boolean to a parcel as the int 1 or 0. Reading it back goes through
 * SwitchingParcelCreator(9), cast unchecked to this type.
 */
package app.entrance.ui

import android.os.Parcel
import android.os.Parcelable
import app.entrance.ui.SwitchingParcelCreator

class ParcelableFlag(val hasImage: Boolean) : Parcelable {
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (hasImage) 1 else 0)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableFlag> = SwitchingParcelCreator(9) as Parcelable.Creator<ParcelableFlag>
    }
}
