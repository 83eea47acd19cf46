package callbacks

import java.io.Serializable

/**
 * Receives numbered events with an optional payload (app.screens.ScreenFactory and
 * app.platform.CompatImpl implement it; in ScreenFactory types 6 to 8 carry a Throwable).
 */
interface ViewCallbacks {
    fun onEvent(eventType: Int, args: Serializable?)
}
