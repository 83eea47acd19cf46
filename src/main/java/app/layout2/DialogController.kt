/*
 * Builds an `AlertDialog` from the host's context and schedules a delayed task that receives this
 * controller. `dismiss` cancels that task, records the dismissed state and closes the dialog. When
 * the host has no context, only the scheduling and the flag take effect.
 */
package app.layout2

import androidx.appcompat.app.AlertDialog
import app.dialogs.DialogOwner
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.dispatch3.ScheduledTaskHandle

class DialogController(_receiver: ActorContextElement) : DialogOwner {
    var dismissed = false

    val _host: ActorContextElement = _receiver

    val dialog: AlertDialog?
    val dismissTask: ScheduledTaskHandle

    init {
        // The receiver must be an `ActivityTaskScheduler`; otherwise this cast throws.
        val host = _host as ActivityTaskScheduler
        val context = host.getContextOrNull()
        dialog = if (context != null) {
            AlertDialog.Builder(
                context,
                2132017548
            ).create()
        } else {
            null
        }
        // Runs after 200 ms unless `dismiss` cancels it first.
        dismissTask = host.scheduleDelayed(
            200L,
            ProgressDialogTask(this)
        )
    }

    override fun isDismissed(): Boolean {
        return dismissed
    }

    override fun dismiss() {
        // The pending task is cancelled before the flag is set and the dialog is closed.
        dismissTask.cancel()
        dismissed = true
        dialog?.dismiss()
    }
}
