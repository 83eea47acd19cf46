package app.comments

import android.content.Context
import app.ui.dialogs.LoadingDialog

/**
 * A screen's blocking progress dialog, shown and hidden as the screen's state says (a chat or a
 * chat list while it loads or syncs). Showing makes a LoadingDialog, which appears after its
 * delay; hiding dismisses it. Repeating the current value changes nothing.
 */
class ProgressDialogHolder(private val context: Context) {

    private var dialog: LoadingDialog? = null

    fun setShowing(showing: Boolean) {
        if (showing) {
            if (dialog == null) {
                dialog = LoadingDialog(context)
            }
        } else {
            dialog?.dismiss()
            dialog = null
        }
    }

    /** As [setShowing]. */
    fun setShown(shown: Boolean) = setShowing(shown)
}
