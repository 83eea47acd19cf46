/*
 * Carries three optional subscription strings and parcels them as plain strings in constructor
 * order.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreator

data class SubscriptionInfo(
    val savedLabel: String?,
    val unSavedLabel: String?,
    val subscriptionId: String?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * SubscriptionTransfer writes its info through this call with no wrapper, so this layout is
     * its whole parcel too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(savedLabel)
        writeString(unSavedLabel)
        writeString(subscriptionId)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator {
            SubscriptionInfo(it.readString(), it.readString(), it.readString())
        }
    }
}
