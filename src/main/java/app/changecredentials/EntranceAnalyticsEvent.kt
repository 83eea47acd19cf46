package app.changecredentials

import analytics9.NamedWithParameters
import analytics9.Params
import app.security2.AnalyticsEvent

/**
 * An analytics event of the credentials change flow sent from one of its [ChangeCredentialsScreen]s.
 * The event type selects the name as [AnalyticsEvent] does (4 is "settings_pin_cross_click", the
 * cancel on the pin check screen); the screen goes out as the "screen" parameter.
 */
class EntranceAnalyticsEvent(
    val screen: ChangeCredentialsScreen,
    val eventType: Int,
) : NamedWithParameters {

    override val name: String
        get() = AnalyticsEvent(eventType, Params()).name

    override val parameters: Params = Params("screen" to screen.alias)
}
