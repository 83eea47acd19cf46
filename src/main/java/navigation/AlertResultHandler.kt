package navigation

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.ui.dialog.ViewUtils

/**
 * Passes each result of an alert shown on this manager under the default request key
 * ("alert_request_key", as AlertDialogFragment sends it and ComposeHostFragment's permission alert is
 * built) to [handler] while [owner] is started.
 */
fun FragmentManager.setResultHandler(owner: LifecycleOwner, handler: Function1<Nothing, Any?>) =
    ViewUtils.setResultListener(this, "alert_request_key", owner, handler)
