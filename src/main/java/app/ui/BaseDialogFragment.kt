package app.ui

import androidx.fragment.app.DialogFragment
import app.ui.base.applyScreenshotPolicy

/**
 * Base of the messenger's dialogs (chat info, image preview, pinned messages, replies). Each
 * dialog decides whether it may be captured ([isScreenshotAllowed]); its own window is marked
 * secure when it may not, each time the dialog starts.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /** Whether this dialog may be captured (screenshots, screen recording). */
    abstract fun isScreenshotAllowed(): Boolean

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { applyScreenshotPolicy(it, isScreenshotAllowed()) }
    }
}
