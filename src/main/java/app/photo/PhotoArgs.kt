/*
 * Parcelable holding an optional image URI and its CaptureSource, read by the crop screen from its
 * arguments. writeToParcel writes the URI and then the source, so CREATOR, taken from a shared
 * ParcelCreator, must read them in that order.
 */
package app.photo

import app.parcel14.ParcelCreator

internal class PhotoArgs constructor(mImageUri: android.net.Uri?, imageSource: app.picker.CaptureSource) : android.os.Parcelable {

    val uri: android.net.Uri? = mImageUri

    val imageSource: app.picker.CaptureSource = imageSource
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.apply {
            writeParcelable(uri, flags);
            writeParcelable(imageSource, flags);
        }
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<PhotoArgs> = ParcelCreator(14) as android.os.Parcelable.Creator<PhotoArgs>
    }
}
