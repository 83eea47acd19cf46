package app.imagepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * The user chose to take a photo; only logged by the chat's attachment handler: the one instance, compared by identity.
 * It parcels as a single int, which the reader skips before returning the instance.
 */
object TakePhotoResult : NoDataResult() {
    @JvmField
    val CREATOR: Parcelable.Creator<TakePhotoResult> = object : Parcelable.Creator<TakePhotoResult> {
        override fun createFromParcel(parcel: Parcel): TakePhotoResult {
            parcel.readInt()
            return TakePhotoResult
        }

        override fun newArray(size: Int): Array<TakePhotoResult?> = arrayOfNulls(size)
    }
}
