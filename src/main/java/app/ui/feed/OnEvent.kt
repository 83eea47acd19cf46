/*
 * Parcelable result for an analytics action with its params and the item position. The fragment's
 * onResult builds it and passes -1 as the position when no adapter index is available.
 */
package app.ui.feed

import android.os.Parcel
import android.os.Parcelable
import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams

data class OnEvent(
    val type: ActionType,
    val params: WidgetsAnalyticsParams,
    val position: Int
) : ParcelableState() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is stored by name and restored with valueOf, and the field order here must
        // match the read order in ResultCreator branch 3.
        parcel.writeString(type.name)
        parcel.writeParcelable(params, flags)
        parcel.writeInt(position)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnEvent> = ResultCreator(3)
    }
}
