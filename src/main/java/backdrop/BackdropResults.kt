package backdrop

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

/**
 * Listening for the common backdrop's result (its request key) on a fragment, as the transfer
 * receipt (AbstractTransfersReceiptRedesignDialog) does; its twin (AbstractReceiptDialog) registers
 * the same key with the fragment's setFragmentResultListener.
 */
object BackdropResults {

    fun setListener(fragment: Fragment, requestKey: String, listener: (String, Bundle) -> Unit) {
        fragment.setFragmentResultListener(requestKey, listener)
    }
}
