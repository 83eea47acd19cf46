package app.ui.base

import androidx.fragment.app.DialogFragment

/**
 * Base of the messenger's full screens (chat, message list, sub-history, certificate reply).
 * Each screen decides whether it may be captured ([isScreenshotAllowed], usually from a feature
 * flag); while the screen is resumed the activity window is marked secure when it may not, and
 * the window's earlier state comes back when the screen pauses.
 *
 * A DialogFragment: the sub-history opens as a full-screen dialog over the chat (its onCreate sets
 * STYLE_NORMAL with the main theme); a screen added to a container shows no dialog and stays a
 * plain fragment.
 */
abstract class BaseFragment : DialogFragment() {

    /**
     * The secure mark of the screen's window (its dialog's while shown as one, else the activity's)
     * before this screen resumed; null while paused.
     */
    private var windowWasSecure: Boolean? = null

    /** Whether this screen may be captured (screenshots, screen recording). */
    abstract fun isScreenshotAllowed(): Boolean

    override fun onResume() {
        super.onResume()
        val window = dialog?.window ?: activity?.window ?: return
        windowWasSecure = applyScreenshotPolicy(window, isScreenshotAllowed())
    }

    override fun onPause() {
        val wasSecure = windowWasSecure
        windowWasSecure = null
        val window = dialog?.window ?: activity?.window
        if (wasSecure != null && window != null) {
            restoreScreenshotPolicy(window, wasSecure)
        }
        super.onPause()
    }
}
