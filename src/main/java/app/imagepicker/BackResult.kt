package app.imagepicker

import android.os.Parcelable
import app.widget.state.ParcelableCreatorFactory

/**
 * A picker result with no data: the one instance. It parcels as a single int, which the shared
 * reader (kind 20) skips before returning the instance.
 */
object BackResult : NoDataResult() {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR = ParcelableCreatorFactory(20) as Parcelable.Creator<BackResult>
}
