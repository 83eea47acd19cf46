package app.misc

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.launch.MultiTypeCreator

/**
 * A parcelable that reads its own fields from the parcel (MultiTypeCreator kind 15 builds it with the parcel).
 * Nothing in the code reads or writes a field of it, so it carries none: it writes nothing and reads nothing back.
 */
class ParcelableObject() : Parcelable {
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableObject> = MultiTypeCreator(15) as Parcelable.Creator<ParcelableObject>
    }
}
