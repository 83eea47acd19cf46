package app.ui.feed

import android.os.Parcel
import android.os.Parcelable

/**
 * The services screen's view-created (ServicesFragment.onViewCreated) result, posted to its flow; read back with ResultCreator type 5.
 */
object ViewCreatedResult : ParcelableState() {

    /** One int, as ResultCreator reads for this type. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    val CREATOR: Parcelable.Creator<ViewCreatedResult> = ResultCreator(5)
}
