/*
 * Sends a backdrop's view and close events to analytics, each tagged with the product name the
 * object was built with. applyFilters sends "backdrop_view" and restoreState sends
 * "backdrop_close" with a source label. Both add the caller's analyticsData to the params and look
 * up their dispatcher through ConflictManager on every call. Only productName is parcelled, so an
 * object rebuilt from a Parcel reports the same product.
 */
package app.backdrop2

import analytics9.Params
import android.os.Parcel
import android.os.Parcelable
import app.analytics.transfers.IdleAnalyticsHandler
import app.analytics.transfers.ReadyAnalyticsHandler
import app.analytics9.EventDispatcher
import app.backdrop3.StateStore
import app.ui.levels.Level
import helpers.UiHelpers

class BackdropEvents(
    private val productName: String?
) : StateStore, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The source is matched against the Level values to pick a label; for example Level.max gives
     * "outside_click", and Level.low or any unmatched value gives "button".
     */
    override fun restoreState(source: UiHelpers, analyticsData: Map<String, String>) {
        val sourceBackdrop: String = when (source) {
            Level.low -> "button"
            Level.medium -> "cross_button"
            Level.max -> "outside_click"
            Level.high -> "link"
            else -> "button"
        }
        (ConflictManager.resolve<KeepDraft>().token<ReadyAnalyticsHandler>().dispatcher as EventDispatcher).sendEvent(
            "backdrop_close",
            Params(
                "product" to productName,
                "source" to sourceBackdrop,
            ).apply { putAllValues(analyticsData) }
        )
    }

    override fun applyOptions(analyticsData: Map<String, String>) {
    }

    /**
     * This view event goes through the IdleAnalyticsHandler token, while restoreState uses
     * ReadyAnalyticsHandler.
     */
    override fun applyFilters(analyticsData: Map<String, String>) {
        (ConflictManager.resolve<KeepDraft>().token<IdleAnalyticsHandler>().dispatcher as EventDispatcher).sendEvent(
            "backdrop_view",
            Params("product" to productName).apply { putAllValues(analyticsData) }
        )
    }

    /**
     * createFromParcel reads back exactly this one string, so both sides must keep the same fields
     * in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productName)
    }

    companion object CREATOR : Parcelable.Creator<BackdropEvents> {
        override fun createFromParcel(parcel: Parcel): BackdropEvents {
            return BackdropEvents(parcel.readString())
        }

        override fun newArray(size: Int): Array<BackdropEvents?> {
            return arrayOfNulls(size)
        }
    }
}
