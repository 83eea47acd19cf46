package app.qrbill

import android.os.Parcel
import android.os.Parcelable
import app.messenger.item.ItemCreator

/**
 * A QR bill screen option: one flag, whether it is [enabled].
 */
data class QrBillOption(
    val enabled: Boolean,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Written as ItemCreator(7) reads it back: the flag as an int, nonzero for true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<QrBillOption> = ItemCreator(7)
    }
}
