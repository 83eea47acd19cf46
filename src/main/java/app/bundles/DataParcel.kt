/*
 * Wraps a single nested Parcelable, written with writeParcelable, and delegates reading to the
 * shared PeriodParcelCreator selected by 24, whose reads must mirror this write order.
 */
package app.bundles

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.PeriodParcelCreator

data class DataParcel(val subscriptionData: Parcelable) : ParcelableAction() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(subscriptionData, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataParcel> = PeriodParcelCreator(24) as Parcelable.Creator<DataParcel>
    }
}
