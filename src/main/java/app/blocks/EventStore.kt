package app.blocks

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable singleton named only by app.flow.action.ParcelCreatorFactory, whose last branch reads
 * it (the else branch: no caller gives the kind it stands for, so no CREATOR names one here); no
 * caller shows more of its role. Parcelled as one int and read back as this one instance.
 */
object EventStore : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
