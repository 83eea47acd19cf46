/*
 * Pairs a source and a target string with an optional ErrorModel, and parcels them as the two
 * strings followed by a presence flag and, when details exist, their own record.
 */
package app.model12

import android.os.Parcel
import android.os.Parcelable

class TransferPair(
    val source: String,
    val target: String,
    val details: ErrorModel?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source)
        dest.writeString(target)
        // The let block yields Unit, not null, so the elvis branch runs only when details is null.
        details?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferPair> =
            ModelParcelCreator(3)
    }
}
