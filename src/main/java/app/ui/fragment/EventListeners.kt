package app.ui.fragment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.ui.dialog.ViewUtils

/**
 * Shows this alert in the flow's fragment manager (the international transfer launch's error alert), as its
 * domestic twin SubmitTransferCoroutine shows its alert by [ViewUtils.showAlert].
 */
fun DialogFragment.showFlowEventListener(fragmentManager: FragmentManager) = ViewUtils.showAlert(this, fragmentManager)

/**
 * Calls [callback] with the value of each result [key] the alert shown in this fragment manager sends, while [owner]
 * is started, as SubmitTransferCoroutine registers its alert's listener by [ViewUtils.setResultListener].
 */
fun FragmentManager.showEventListener(key: String, owner: LifecycleOwner, callback: Function1<Nothing, Any?>) =
    ViewUtils.setResultListener(this, key, owner, callback)
