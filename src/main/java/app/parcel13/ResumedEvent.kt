package app.parcel13

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ModelCreator

/**
 * The native mini-app screen has resumed (MainNativeFragment.onResume sends it as its result). It
 * has no data: it parcels as a single int, which the reader (ModelCreator kind 8) skips before
 * handing back this one instance.
 */
object ResumedEvent : ParcelableModel() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<ResumedEvent> = ModelCreator(8) as Parcelable.Creator<ResumedEvent>
}
