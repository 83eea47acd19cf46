package app.blocks

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ParcelCreatorFactory

/**
 * Parcelable singleton named only by app.flow.action.ParcelCreatorFactory, whose last branch reads
 * it (any kind past 28 reaches that branch); no caller shows more of its role. Parcelled as one int
 * and read back as this one instance.
 */
object EventStore : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<EventStore> = ParcelCreatorFactory(29) as Parcelable.Creator<EventStore>
}
