package app.imagepicker

import android.os.Parcelable
import app.widget.state.ParcelableCreatorFactory

/**
 * A picker result with no data: the one instance. It parcels as a single int, which the shared
 * reader (kind 9) skips before returning the instance.
 */
object GalleryResult : NoDataResult() {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR = ParcelableCreatorFactory(9) as Parcelable.Creator<GalleryResult>
}
