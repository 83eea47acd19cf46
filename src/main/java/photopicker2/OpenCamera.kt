package photopicker2

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ModelCreator

/**
 * The camera was chosen and may be used: the picker screen opens the in-app camera. A picker effect without data: it parcels as a single int, which the reader (ModelCreator
 * kind 13) skips before handing back this one instance.
 */
object OpenCamera : PickerEvent, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<OpenCamera> = ModelCreator(13) as Parcelable.Creator<OpenCamera>
}
