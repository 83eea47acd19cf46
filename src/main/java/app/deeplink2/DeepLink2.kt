/*
 * Parcelable wrapper for a single launch URL; writeToParcel writes only that string, and the
 * shared CREATOR rebuilds instances.
 */
package app.deeplink2

import android.os.Parcel
import android.os.Parcelable
import app.barcode.SwitchingParcelCreator

class DeepLink2(
        val launchUrl: String,
) : Parcelable {

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.launchUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLink2> = SwitchingParcelCreator(11) as Parcelable.Creator<DeepLink2>
    }
}
