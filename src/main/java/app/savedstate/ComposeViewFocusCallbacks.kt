package app.savedstate

import androidx.compose.ui.platform.AndroidComposeView

/**
 * Compose UI's AndroidComposeView callbacks (kind 27: focus cleared from a focused view; kind 28:
 * the view's own update call)
 * that R8 merged into SwitchCallback, split out as it stood there. No project file builds it
 * (its callers pass kinds 13 and 14); Compose makes its own.
 */
internal class ComposeViewFocusCallbacks(
    private val kind: Int,
    private val receiver: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        27 -> {
            val view = receiver as AndroidComposeView
            // Focus is cleared only when the view or a descendant holds it, so an unfocused view
            // is left untouched.
            if (view.isFocused || view.hasFocus()) {
                view.clearFocus()
            }
            Unit
        }
        28 -> (receiver as AndroidComposeView).t()
        else -> throw IllegalArgumentException("kind $kind")
    }
}
