package photopicker2

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ModelCreator

/**
 * The camera could not be started: the picker screen says so. A picker effect without data: it parcels as a single int, which the reader (ModelCreator
 * kind 18) skips before handing back this one instance.
 */
object ShowCameraStartFailed : PickerEvent, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<ShowCameraStartFailed> = ModelCreator(18) as Parcelable.Creator<ShowCameraStartFailed>
}
