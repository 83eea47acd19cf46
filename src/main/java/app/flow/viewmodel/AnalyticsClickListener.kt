package app.flow.viewmodel

import android.os.Parcel
import app.parcel13.SourceAnalytics
import app.chat.model2.CloseSource
import app.parcel13.ActionEvent
import app.event.OpenEvent
import app.parcel13.SourceEvent
import app.ui.levels.Level

class AnalyticsClickListener(private val owner: MainNativeFragment) : SourceAnalytics {

    /**
     * Maps the close source to an event name: medium is the close button, max is the space above,
     * anything else is the generic button.
     */
    override fun sendEvent(eventName: CloseSource, params: Map<String, Any>) {
        val event = when {
            eventName.equals(Level.medium) -> "close_button"
            eventName.equals(Level.max) -> "upper_space"
            else -> "button"
        }
        val analyticsData = SourceEvent(event, params)
        owner.sendResult(analyticsData)
    }

    override fun sendOpenEvent(params: Map<String, Any>) = owner.sendResult(OpenEvent(params))

    override fun sendActionEvent(params: Map<String, Any>) = owner.sendResult(ActionEvent(params))

    /**
     * Parcelable members exist only to satisfy the interface; nothing is written, so a restored
     * copy carries no state.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
