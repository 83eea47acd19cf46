/*
 * Analytics logger that passes the tracker, AWS manager and launch data to BaseAnalyticsLogger and
 * can itself be parcelled.
 */
package app.backdrop3

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import android.os.Parcel
import android.os.Parcelable
import app.analytics2.AnalyticsTracker
import app.aws.AwsManager
import app.model12.ModelParcelCreator

/**
 * Логгер аналитики бек-дропа, сохраняющий в Parcel данные о запуске
 */
internal class ParcelableBackdropLogger(
    tracker: AnalyticsTracker?,
    awsAnalytics: AwsManager?,
    private val launchInfo: TargetAnalyticData,
) : BaseAnalyticsLogger(
    firebaseLogger = tracker,
    awsLogger = awsAnalytics,
    commonParams = launchInfo,
),
    Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Only launchInfo goes into the parcel; the tracker and AWS manager are not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(launchInfo, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator<ParcelableBackdropLogger>(8)
    }
}
