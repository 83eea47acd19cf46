/*
 * Shows a non-cancelable loading dialog with a freshly inflated layout, but only if the host is
 * still undismissed 200 ms after show is called. This keeps short loads from flashing a dialog.
 */
package app.ui.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.delay

class DelayedDialogShower(private val host: LoadingDialog) {

    suspend fun show() {
        // If the calling coroutine is cancelled during this delay, delay throws and the dialog is
        // never shown.
        delay(200)

        if (!host.isDismissed) {
            val layout = LayoutInflater.from(host.context as Context)
                .inflate(R.layout.loading_dialog, null, false) as ViewGroup
            (host.dialog as AlertDialog).apply {
                setCancelable(false)
                // attach the inflated layout as the dialog's custom view
                setView(layout)
            }.show()
        }
    }
}
