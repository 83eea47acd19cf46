/*
 * Carries several picked media items and their shared CaptureSource as one parcelable result.
 */
package app.imagepicker

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.picker.CaptureSource
import app.widget.state.ParcelableCreatorFactory

class MediaUrisResult(
    val mediaUris: ArrayList<Parcelable>,
    val mediaSource: CaptureSource
) : ParcelableMarker() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first, so a reader knows how many items to read before the source; an
        // empty list writes just 0.
        dest.writeInt(mediaUris.size)
        mediaUris.forEach { dest.writeParcelable(it, flags) }
        mediaSource.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = ParcelableCreatorFactory(23) as Parcelable.Creator<MediaUrisResult>
    }
}
