/*
 * Reports a backdrop's view and close events to the wrapped logger as payments events tagged with
 * the screen name, and writes that logger and name into a Parcel.
 */
package analytics11

import android.os.Parcel
import android.os.Parcelable
import app.analytics.payments.PaymentsEvent
import app.backdrop3.ParcelableBackdropLogger
import app.backdrop3.StateStore
import helpers.UiHelpers
import app.parcel15.ModelCreator
import app.ui.levels.Level

class AnalyticsEventLogger internal constructor(
    private val logger: ParcelableBackdropLogger,
    private val screenName: String?
) : StateStore, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsEventLogger> = ModelCreator(20) as Parcelable.Creator<AnalyticsEventLogger>
    }

    override fun describeContents(): Int = 0

    override fun restoreState(source: UiHelpers, analyticsData: Map<String, String>) {
        // Turns the close source into an event name, so Level.max becomes "outside_click"; any
        // source that matches none of the four levels is logged as "button".
        val event = when (source) {
            Level.low -> "button"
            Level.medium -> "cross_button"
            Level.max -> "outside_click"
            Level.high -> "link"
            else -> "button"
        }
        logger.onResult(PaymentsEvent(screenName, event, analyticsData, PaymentsEvent.BackdropClose))
    }

    /**
     * Applying options logs nothing; only filters and restoring state produce events.
     */
    override fun applyOptions(analyticsData: Map<String, String>) = Unit

    override fun applyFilters(analyticsData: Map<String, String>) {
        logger.onResult(PaymentsEvent(screenName, analyticsData, PaymentsEvent.BackdropView))
    }

    /**
     * The logger is written before the screen name, so whatever reads the Parcel must take them
     * back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(logger, flags)
        dest.writeString(screenName)
    }
}
