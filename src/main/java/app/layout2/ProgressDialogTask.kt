package app.layout2

import android.widget.ProgressBar

/**
 * The delayed step of a [DialogController]: once its 200 ms have passed, and only while the
 * controller is not dismissed, its progress dialog (if the actor had a context for one) is shown
 * with a spinner and cannot be cancelled by the user, so a content command that finishes quickly
 * shows nothing.
 */
class ProgressDialogTask(val controller: DialogController) : () -> Any? {
    override fun invoke(): Any? {
        if (!controller.dismissed) {
            controller.dialog?.let { dialog ->
                dialog.setView(ProgressBar(dialog.context))
                dialog.setCancelable(false)
                dialog.show()
            }
        }
        return Unit
    }
}
