package app.ui.base

import androidx.fragment.app.Fragment

/**
 * Base of the messenger's full screens (chat, message list, sub-history, certificate reply).
 * Each screen decides whether it may be captured ([isScreenshotAllowed], usually from a feature
 * flag); while the screen is resumed the activity window is marked secure when it may not, and
 * the window's earlier state comes back when the screen pauses.
 */
abstract class BaseFragment : Fragment() {

    /** The secure mark of the activity window before this screen resumed; null while paused. */
    private var windowWasSecure: Boolean? = null

    /** Whether this screen may be captured (screenshots, screen recording). */
    abstract fun isScreenshotAllowed(): Boolean

    override fun onResume() {
        super.onResume()
        val window = activity?.window ?: return
        windowWasSecure = applyScreenshotPolicy(window, isScreenshotAllowed())
    }

    override fun onPause() {
        val wasSecure = windowWasSecure
        windowWasSecure = null
        val window = activity?.window
        if (wasSecure != null && window != null) {
            restoreScreenshotPolicy(window, wasSecure)
        }
        super.onPause()
    }
}
