package alerthost

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.alert.AlertOptionStyle
import app.alert.ButtonAction
import app.ui.dialog.ViewUtils

/**
 * Listens, while [owner] is started, for the button chosen in an alert shown on this manager under
 * the default request key ("alert_request_key", as AlertDialogFragment sends it), and calls
 * [onOption] with that button's place. A result that is no button, or a button without a place,
 * calls nothing.
 */
fun FragmentManager.onAlertResult(owner: LifecycleOwner, onOption: (AlertOptionStyle) -> Unit) {
    ViewUtils.setResultListener(this, "alert_request_key", owner) { result: Any? ->
        (result as? ButtonAction)?.button?.type?.let(onOption)
    }
}
