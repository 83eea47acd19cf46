/*
 * Parcelable result reporting that a feed block was viewed. The analytics params are written as a
 * nested Parcelable, which ResultCreator(1) reads back with this class's class loader.
 */
package app.ui.feed

import android.os.Parcel
import android.os.Parcelable
import app.analytics6.WidgetsAnalyticsParams

data class OnBlockViewed(
    val block: WidgetsAnalyticsParams
) : ParcelableState() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(block, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBlockViewed> = ResultCreator(1)
    }
}
