package fragmentresult

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

/**
 * Fragment-result listening in the form the transfer receipt (AbstractTransfersReceiptDialog)
 * writes it for the common backdrop's key; its twin (AbstractReceiptDialog) registers the same key
 * with the fragment's setFragmentResultListener.
 */
object ResultListeners {

    fun setResultListener(fragment: Fragment, requestKey: String, listener: (String, Bundle) -> Unit) {
        fragment.setFragmentResultListener(requestKey, listener)
    }
}
