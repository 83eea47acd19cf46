/*
 * Holds a single launch URL, writes only that string to a parcel, and leaves reading it back to
 * the shared CREATOR.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

data class QrTab(val launchUrl: String) : ExtBase() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(launchUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrTab> = ParcelCreator2(8) as Parcelable.Creator<QrTab>
        @JvmField
        val factory = ModelFactory(9)
    }
}
