package app.checkflow

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.lambda.ViewLambda
import app.pincode.dialog.BackPressDialog
import app.security.settings.ProvidingLambda
import app.ui.levels.PaymentType
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * The PrivoZo (trust identity) dialog, an AppCompat dialog fragment like FaceCheckErrorFragment. Its view model is its own (ProvidingLambda kind 25 gives the
 * dialog as the owner); a back press closes it (BackPressDialog kind 8), the host's loading follows
 * the view model's (ViewLambda kind 4), and its result goes back under "PrivoZo#resultKey" to the
 * "PrivoZo#requestKey" listener (ResultCallback) before the dialog is dismissed.
 */
class PrivoZoDialog : PaymentType() {

    @Suppress("UNCHECKED_CAST")
    val viewModel: PrivoZoViewModel by viewModels(ownerProducer = ProvidingLambda(this, 25) as () -> ViewModelStoreOwner)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BackPressDialog(this, requireContext(), theme, 8)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Only changes are followed, so opening the dialog doesn't hide a loading the host shows.
            viewModel.loading.drop(1).collect { ViewLambda(4, this@PrivoZoDialog, it).invoke() }
        }
        lifecycleScope.launch {
            viewModel.result.collect { result ->
                setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to result))
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        const val REQUEST_KEY = "PrivoZo#requestKey"
        const val RESULT_KEY = "PrivoZo#resultKey"
    }
}
