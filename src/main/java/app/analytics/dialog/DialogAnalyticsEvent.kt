/*
 * Reports dialog events to the held ParcelableBackdropLogger, each as an AnalyticsEvent carrying
 * dialogName. applyFilters sends type 9 with the given data. restoreState sends type 8 with a
 * closedBy string derived from its source. applyOptions sends nothing. The object is Parcelable,
 * so it can be passed on together with its logger.
 */
package app.analytics.dialog

import android.os.Parcel
import android.os.Parcelable
import app.analytics.event2.AnalyticsEvent
import app.backdrop3.ParcelableBackdropLogger
import app.backdrop3.StateStore
import payment.parcel.ParcelableFactory
import app.ui.levels.Level
import helpers.UiHelpers

class DialogAnalyticsEvent internal constructor(
    @JvmField internal val logger: ParcelableBackdropLogger,
    @JvmField val dialogName: String?
) : StateStore, Parcelable {

    override fun applyFilters(analyticsData: Map<String, String>) {
        logger.onResult(
            AnalyticsEvent(
                text = dialogName,
                analyticsData = analyticsData,
                eventType = 9
            )
        )
    }

    override fun restoreState(source: UiHelpers, analyticsData: Map<String, String>) {
        // The source is matched by equality against the Level constants. Anything unmatched falls
        // back to "button", the same as Level.low, while Level.high yields "link".
        val closedBy = when (source) {
            Level.low -> "button"
            Level.medium -> "cross_button"
            Level.max -> "outside_click"
            Level.high -> "link"
            else -> "button"
        }
        logger.onResult(AnalyticsEvent(dialogName, closedBy, analyticsData, 8))
    }

    override fun applyOptions(analyticsData: Map<String, String>) {

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A Parcel is read back in write order, so the creator has to read the logger first and
        // the name second.
        dest.writeParcelable(logger, flags)
        dest.writeString(dialogName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogAnalyticsEvent> = ParcelableFactory<DialogAnalyticsEvent>(1) as Parcelable.Creator<DialogAnalyticsEvent>
    }
}
