package app.ui.feed

import android.os.Parcel
import android.os.Parcelable

/**
 * The services screen's resumed (ServicesFragment.onResume) result, posted to its flow; read back with ResultCreator type 4.
 */
object ResumedResult : ParcelableState() {

    /** One int, as ResultCreator reads for this type. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    val CREATOR: Parcelable.Creator<ResumedResult> = ResultCreator(4)
}
