/*
 * Carries the crop screen's inputs as a Parcelable: picker settings, source uri, fullscreen and
 * delete flags, a tag and an optional full-screen config.
 */
package app.choose.crop

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.ecomm.parcel.ParcelCreator
import app.parcel17.FullScreenModeConfig
import app.picker.PhotoPickSettings

internal class CropRequest(
    val params: PhotoPickSettings,
    val uri: Uri?,
    val fullscreen: Boolean,
    val deleteOriginal: Boolean,
    val tag: String?,
    val fullscreenConfig: FullScreenModeConfig?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the fields in a fixed order, with booleans as 1 or 0; whatever reads the parcel must
     * consume them in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        params.writeToParcel(dest, flags)
        dest.writeParcelable(uri, flags)
        dest.writeInt(if (fullscreen) 1 else 0)
        dest.writeInt(if (deleteOriginal) 1 else 0)
        dest.writeString(tag)
        dest.writeParcelable(fullscreenConfig, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CropRequest> = ParcelCreator(17)
    }
}
