/*
 * Parcelable holder of a text resource id, an icon resource id and a Bounds value, written in that
 * order by writeToParcel; the creator from SwitchingParcelCreator must read them back in the same
 * order.
 */
package app.range

import android.os.Parcel
import android.os.Parcelable
import app.barcode.SwitchingParcelCreator
import app.bitmap.Bounds

data class ProfileImageUiModel(
    val textResId: Int,
    val iconResId: Int,
    val imageResultType: Bounds,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileImageUiModel> =
            SwitchingParcelCreator(12) as Parcelable.Creator<ProfileImageUiModel>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(textResId)
        dest.writeInt(iconResId)
        dest.writeParcelable(imageResultType, flags)
    }
}
