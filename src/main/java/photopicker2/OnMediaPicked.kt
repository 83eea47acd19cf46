/*
 * A picker event that wraps a picked result. It is parcelled by writing that result as a nested
 * Parcelable with the caller's flags.
 */
package photopicker2

import android.os.Parcel
import android.os.Parcelable
import app.imagepicker.ParcelableMarker
import app.parcelable.ModelCreator

data class OnMediaPicked(val result: ParcelableMarker) : PickerEvent, Parcelable {
    
    /**
     * Zero means the parcel content has no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(result, flags)
    }
    
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when reading
         * parcels.
         */
        @JvmField
        val CREATOR = ModelCreator(12)
    }
}
