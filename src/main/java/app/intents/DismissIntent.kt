package app.intents

import android.os.Parcel
import android.os.Parcelable
import parcel.models.ModelParcelCreator

/**
 * An intent with no data (kind 23 of [ModelParcelCreator]). It parcels as a single int, which the
 * creator reads and drops.
 */
object DismissIntent : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<DismissIntent> = ModelParcelCreator(23) as Parcelable.Creator<DismissIntent>
}
