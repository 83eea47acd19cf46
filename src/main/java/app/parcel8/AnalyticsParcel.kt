package app.parcel8

import app.json.JSObject
import android.os.Parcelable
import app.blocks2.AnalyticsSource
import app.blocks2.LabelData
import app.transfer.flow.TransferActionDispatcher
import kotlinx.parcelize.Parcelize

/**
 * A server banner (an account's "banner", the arrested-account message): its [title], its [style]
 * name, the button in [payload] (its description is the deep link the button opens) and the
 * analytics data sent with its events.
 */
@Parcelize
class AnalyticsParcel(
    val title: String,
    val style: String,
    val payload: LabelData?,
    val analyticsParameters: Map<String, String>,
) : Parcelable, AnalyticsSource {

    companion object {
        /**
         * Case 9 of TransferActionDispatcher: reads "title", "style", "button" and "analyticsData".
         */
        @JvmField
        val PARCEL_FACTORY = TransferActionDispatcher(9) as (JSObject) -> AnalyticsParcel
    }
}
