package app.message3

import android.os.Parcel
import android.os.Parcelable

data class InfoAction(
    val iconUrl: String,
    val targetUrl: String
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0
    /**
     * Field order here fixes the read order in ContentParcelCreator kind 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeString(targetUrl)
    }
    /**
     * Kind 1 selects the InfoAction branch; the cast is unchecked but that branch only builds
     * InfoAction.
     */
    companion object { @JvmField val CREATOR: Parcelable.Creator<InfoAction> = ContentParcelCreator(1) }
}
