package app.ui.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A loading dialog that the screens make while they wait (it starts on creation). It shows only
 * when the wait outlasts DelayedDialogShower's delay, and cannot be cancelled by the user: the
 * screen closes it through dismiss().
 */
class LoadingDialog(val context: Context) {

    val dialog: AlertDialog = AlertDialog.Builder(context).create()

    var isDismissed: Boolean = false
        private set

    private val showing: Job = CoroutineScope(Dispatchers.Main.immediate).launch {
        DelayedDialogShower(this@LoadingDialog).show()
    }

    fun dismiss() {
        isDismissed = true
        showing.cancel()
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
