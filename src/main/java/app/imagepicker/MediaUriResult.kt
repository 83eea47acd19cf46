/*
 * Carries one picked media Uri and the CaptureSource it came from. writeToParcel writes the Uri
 * first and then lets the source write itself after it, so a reader must follow that order.
 */
package app.imagepicker

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.picker.CaptureSource
import app.widget.state.ParcelableCreatorFactory

class MediaUriResult(val mediaUri: Uri, val mediaSource: CaptureSource) : ParcelableMarker() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(mediaUri, flags)
        mediaSource.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = ParcelableCreatorFactory(25) as Parcelable.Creator<MediaUriResult>
    }
}
