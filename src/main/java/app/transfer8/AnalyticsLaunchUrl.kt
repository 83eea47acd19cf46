/*
 * Carries a launch URL and a string map as a parcelable action. writeToParcel writes the URL, then
 * the map's size, then each key followed by its value, and CREATOR reads them back in that same
 * order. A change to either side has to be made in the other, or every later read lands on the
 * wrong field.
 */
package app.transfer8

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase

/**
 * A receipt button's launch URL sent back as the dialog's fragment result, with the receipt's
 * analytics data ([LaunchUrl] carries the URL alone).
 */
class AnalyticsLaunchUrl(
    val launchUrl: String,
    val analyticsData: Map<String, String>,
) : ActionBase() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(launchUrl)
        // The size comes first so the reader knows how many key/value pairs to read; an empty map
        // writes only 0.
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun toString(): String = "AnalyticsLaunchUrl(launchUrl=$launchUrl, analyticsData=$analyticsData)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsLaunchUrl> = object : Parcelable.Creator<AnalyticsLaunchUrl> {
            // associate keeps the pairs in the order they were written, and the range only counts
            // reads: each step takes one key and then one value.
            override fun createFromParcel(parcel: Parcel): AnalyticsLaunchUrl = AnalyticsLaunchUrl(
                parcel.readString()!!,
                (0 until parcel.readInt()).associate { parcel.readString()!! to parcel.readString()!! },
            )

            override fun newArray(size: Int): Array<AnalyticsLaunchUrl?> = arrayOfNulls(size)
        }
    }
}
