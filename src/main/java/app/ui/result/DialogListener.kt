package app.ui.result

import androidx.fragment.app.Fragment
import app.ui.dialog.ViewUtils

/**
 * Calls [listener] with the value of each result sent under [requestKey] by the dialogs this
 * fragment shows (an alert's button action): [ViewUtils.setResultListener] in the form the
 * subscription menu backdrop calls it, listening on the fragment's child fragment manager while
 * the fragment is started.
 */
fun Fragment.dialogListener(requestKey: String, listener: (Any?) -> Any?) =
    ViewUtils.setResultListener(this, requestKey, listener)
