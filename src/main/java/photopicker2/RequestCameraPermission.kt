package photopicker2

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ModelCreator

/**
 * The camera was chosen without its permission: the picker screen asks for it. A picker effect without data: it parcels as a single int, which the reader (ModelCreator
 * kind 16) skips before handing back this one instance.
 */
object RequestCameraPermission : PickerEvent, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<RequestCameraPermission> = ModelCreator(16) as Parcelable.Creator<RequestCameraPermission>
}
