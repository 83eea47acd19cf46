package app.store

import android.view.Window

/**
 * The host's loading store as its Java callers name it (ViewLambda's findHostStore result): loading on and off,
 * and the blocking view over a window. app.overlay.LoadingOverlay is the one implementation.
 */
interface WidgetStore {
    /** Loading starts over [window], or over the host activity's window when null. */
    fun startLoading(window: Window? = null)

    /** Loading ends. */
    fun stopLoading()

    /** Lays the blocking progress view over [window]. */
    fun showOverlay(window: Window)

    /** Takes the progress view away. */
    fun hideOverlay()
}
