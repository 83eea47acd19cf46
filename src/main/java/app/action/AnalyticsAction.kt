/*
 * An ActionBase that carries an optional title and a ProductQuantity through a Parcel.
 */
package app.action

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase
import app.model.ProductQuantity

class AnalyticsAction(
    val title: String?,
    val analyticsData: ProductQuantity
) : ActionBase() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The title goes first and may be null; then the ProductQuantity is written inline with no
        // class header, so a reader must take the fields in this order.
        dest.writeString(title)
        analyticsData.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsAction> = ParcelCreator(23) as Parcelable.Creator<AnalyticsAction>
    }
}
