package app.ui.listeners2

import android.view.View
import app.ui.bars.MessageBar
import app.ui.bars.TransientBar

/**
 * The snackbar action click that R8 merged into ActionClickListener (kind 14: Material's
 * Snackbar.setAction listener, which runs the caller's listener and then dismisses the bar with
 * event 1, DISMISS_EVENT_ACTION), split out as it stood there. No project file builds it; the
 * Material snackbar makes its own.
 */
class SnackbarActionListener(
    @JvmField val ActionMenu: Int,
    @JvmField val item: Any?,
    @JvmField val payload: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (ActionMenu) {
            14 -> {
                // The wrapped listener runs before the bar is dismissed, so it still sees the bar
                // on screen.
                val bar: TransientBar = item as MessageBar
                (payload as View.OnClickListener).onClick(view)
                bar.dismissWithEvent(1)
            }
            else -> throw IllegalArgumentException("kind $ActionMenu")
        }
    }
}
