package photopicker2

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ModelCreator

/**
 * The camera permission was refused before: the picker screen explains why it is needed. A picker effect without data: it parcels as a single int, which the reader (ModelCreator
 * kind 17) skips before handing back this one instance.
 */
object ShowCameraRationale : PickerEvent, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<ShowCameraRationale> = ModelCreator(17) as Parcelable.Creator<ShowCameraRationale>
}
