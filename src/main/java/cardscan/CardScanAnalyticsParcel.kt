/*
 * A Parcelable analytics logger whose parcel holds only its optional target analytic data; the
 * tracker and AWS manager passed to the constructor go to the base logger and are not written.
 */
package cardscan

import android.os.Parcel
import android.os.Parcelable
import aws.AwsManager
import analytics9.TargetAnalyticData
import analytics4.BaseAnalyticsLogger
import app.parcel9.ParcelableCreators
import app.analytics2.AnalyticsTracker

class CardScanAnalyticsParcel(
    analyticsWrapper: AnalyticsTracker,
    awsManager: AwsManager,
    val analyticData: TargetAnalyticData?
) : BaseAnalyticsLogger(analyticsWrapper, awsManager, analyticData),
    Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(analyticData, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CardScanAnalyticsParcel> =
            ParcelableCreators(15) as Parcelable.Creator<CardScanAnalyticsParcel>
    }
}
