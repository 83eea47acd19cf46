package modification

import android.os.Parcel
import android.os.Parcelable
import app.result4.PhoneModification

/**
 * The phone input's "nothing beside the text" case (DsInputIntPhone's default, and what the error
 * state resets to). It has no data, so it parcels as nothing and reads back as the one instance.
 */
object NoModification : PhoneModification() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0

    @JvmField
    val CREATOR: Parcelable.Creator<NoModification> = object : Parcelable.Creator<NoModification> {
        override fun createFromParcel(source: Parcel): NoModification = NoModification

        override fun newArray(size: Int): Array<NoModification?> = arrayOfNulls(size)
    }
}
