/*
 * Carries target analytics data and a list of analytics event names across a Parcel.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableFactory
import analytics9.TargetAnalyticData

data class EntranceAnalyticsData(
    @JvmField val targetAnalyticData: TargetAnalyticData?,
    @JvmField val analyticsEvents: List<String>?
) : Parcelable {

    /**
     * When no event list is given, it defaults to the single event "auth-complete".
     */
    constructor(targetAnalyticData: TargetAnalyticData?) : this(targetAnalyticData, listOf("auth-complete"))

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(targetAnalyticData, flags)
        // A null event list is written the same way as an empty one.
        dest.writeStringList(analyticsEvents ?: emptyList())
    }

    companion object {
        /**
         * Whatever reads these parcels must take the parcelable first and then the string list,
         * the order writeToParcel uses.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EntranceAnalyticsData> = ParcelableFactory(9) as Parcelable.Creator<EntranceAnalyticsData>
    }
}
