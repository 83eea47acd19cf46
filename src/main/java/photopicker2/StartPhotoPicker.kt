/*
 * A picker event that carries a Readiness value. It is parcelled by writing that value as a nested
 * Parcelable with the same flags.
 */
package photopicker2

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ModelCreator
import app.picker.Readiness

data class StartPhotoPicker(val pickVisualMediaType: Readiness) : PickerEvent, Parcelable {
    
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(pickVisualMediaType, flags)
    }
    
    companion object {
        /**
         * Reading back goes through ModelCreator, not through this class, so what writeToParcel
         * writes has to match what that creator reads.
         */
        @JvmField
        val CREATOR = ModelCreator(19)
    }
}
