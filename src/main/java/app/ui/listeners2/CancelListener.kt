package app.ui.listeners2

import app.ui.button.ButtonResult

/** The update dialog's listener: its cancel, and a tapped button of its list. */
interface CancelListener {
    fun onCancel()

    fun onResult(result: ButtonResult)
}
