package results

import androidx.fragment.app.Fragment
import app.ui.dialog.ViewUtils

/**
 * The receiving side of [FragmentResults]: the holder InternationalTransferFragment observes its backdrops' results by
 * (the card scan and the NFC scan).
 */
object CoroutineSuspendedMarker {

    /**
     * Calls [handler] with the request key and the value of each result [key] of the dialogs [fragment] shows
     * (its child fragment manager), while [fragment] is started.
     */
    @JvmStatic
    fun observeResult(fragment: Fragment, key: String, handler: (String, Any?) -> Unit) {
        fragment.childFragmentManager.setFragmentResultListener(key, fragment) { requestKey, bundle ->
            handler(requestKey, ViewUtils.resultValue(bundle))
        }
    }
}
