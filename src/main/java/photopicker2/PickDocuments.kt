package photopicker2

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ModelCreator

/**
 * The picker screen opens the system document picker. A picker effect without data: it parcels as a single int, which the reader (ModelCreator
 * kind 15) skips before handing back this one instance.
 */
object PickDocuments : PickerEvent, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<PickDocuments> = ModelCreator(15) as Parcelable.Creator<PickDocuments>
}
