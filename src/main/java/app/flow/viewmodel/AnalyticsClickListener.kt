/*
 * Forwards callbacks from a backdrop dialog to the owning fragment's sendResult. Each callback is
 * wrapped in an app.parcel13 model. applyFilters and applyOptions pass their params through
 * unchanged.
 */
package app.flow.viewmodel

import android.os.Parcel
import app.backdrop3.StateStore as SourceAnalytics
import helpers.UiHelpers as CloseSource
import app.parcel13.AnalyticsData as ActionEvent
import app.parcel13.AnalyticsMap as OpenEvent
import app.parcel13.SourceAnalytics as SourceEvent
import app.ui.levels.Level

class AnalyticsClickListener(private val owner: MainNativeFragment) : SourceAnalytics {

    override fun restoreState(eventName: CloseSource, params: Map<String, String>) {
        // restoreState turns eventName into a source string before wrapping. Level.medium gives
        // close_button, Level.max gives upper_space, and any other value gives button.
        val event = when {
            eventName.equals(Level.medium) -> "close_button"
            eventName.equals(Level.max) -> "upper_space"
            else -> "button"
        }
        val analyticsData = SourceEvent(event, params)
        owner.sendResult(analyticsData)
    }

    override fun applyFilters(params: Map<String, String>) = owner.sendResult(OpenEvent(params))

    override fun applyOptions(params: Map<String, String>) = owner.sendResult(ActionEvent(params))

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
