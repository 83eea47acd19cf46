package app.base5

import androidx.fragment.app.DialogFragment
import app.fragment3.ExecuteScope

/**
 * Shows a result dialog in the flow's container (FlowManager.executeTransaction): under its class
 * name, once only when a result callback waits for it (mode 0), otherwise as a new dialog (1).
 */
class PushFragmentHandler(val dialog: DialogFragment, val mode: Int) : (ExecuteScope) -> Unit {
    override fun invoke(scope: ExecuteScope) {
        val name = dialog.javaClass.name
        if (mode == 0) scope.showDialogIfAbsent(dialog, name) else scope.showDialog(dialog, name)
    }
}
