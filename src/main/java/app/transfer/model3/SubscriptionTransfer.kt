package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreator

data class SubscriptionTransfer(
        val data: SubscriptionInfo
): Action(), Parcelable {

    /** The wrapped info under the name the transfer history receipt's toolbar reads it by (its twin reads data). */
    val subscriptionInfo: SubscriptionInfo get() = data

    override fun describeContents() = 0

    /**
     * Writes only the wrapped info with no header of its own, so CREATOR reads it back through
     * SubscriptionInfo.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = data.writeToParcel(parcel, flags)

    companion object {
        @JvmField
        val CREATOR = ParcelCreator{ SubscriptionTransfer(SubscriptionInfo.CREATOR.createFromParcel(it)) }
    }
}
