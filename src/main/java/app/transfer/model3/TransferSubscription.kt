/*
 * An ItemDetails that wraps a TransferSubscriptionExt. Its parcel form is the wrapped object's
 * own, and TypedParcelCreator(27) reads it back.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

data class TransferSubscription(val data: TransferSubscriptionExt) : ItemDetails() {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = data.writeToParcel(dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferSubscription> = TypedParcelCreator(27) as Parcelable.Creator<TransferSubscription>

        // Factory for Java callers, equal to calling the constructor.
        @JvmStatic
        fun of(data: TransferSubscriptionExt) = TransferSubscription(data)
    }
}
