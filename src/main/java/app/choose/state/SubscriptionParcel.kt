/*
 * Parcelable wrapper around SubscriptionData, built on ParcelableBase with a CREATOR from
 * ParcelCreator.
 */
package app.choose.state

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.categories.SubscriptionData
import app.ecomm.parcel.ParcelCreator

@SuppressLint("ParcelCreator")
class SubscriptionParcel(val subscriptionData: SubscriptionData) : ParcelableBase() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionParcel> = ParcelCreator(15)
    }

    override fun describeContents(): Int = 0

    /**
     * Delegates entirely to SubscriptionData.writeToParcel, so the parcel holds only what that
     * call writes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        subscriptionData.writeToParcel(dest, flags)
    }
}
