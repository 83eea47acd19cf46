package app.location4

import android.widget.EditText
import androidx.fragment.app.Fragment
import app.analytics13.EventUploader
import app.transfer7.TransactionData
import org.koin.core.parameter.parametersOf

/**
 * One no-argument block shared by several unrelated callers; kind picks the job and the type
 * [target] is cast to:
 * - 5: an input that has just taken focus (FocusChangeListener 0 posts it on the edit text): the
 *   cursor goes after the last character, as DsInputDefault.setFocus places it;
 * - 7: SmsConfirmFragment's view-model parameters (the Koin parameters producer its lazy view
 *   model is created with): the transfer's TransactionData, parameter 0 of the FennoDexViewModel
 *   definition (ModuleFactories 0; Koin gives parameter 1, the SavedStateHandle, from the creation
 *   extras). It is the one the screen's arguments carry under the view model's own saved-state key,
 *   the key the view model falls back to; without arguments it is null and the view model reads its
 *   saved state;
 * - 14: the aws uploader's log line when a batch upload starts (EventUploader.uploadBatch logs it
 *   lazily), the line its mini-app twin writes ("Uploading events to" the server url).
 * Kind 0 (ScreenBinding's location role, a lazily built value that no reader of the role reads) is
 * not told by its caller and is not written.
 */
class ActionDispatcher(
    private val target: Any?,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        5 -> {
            val editText = target as EditText
            editText.text?.let { editText.setSelection(it.length) }
            Unit
        }

        7 -> parametersOf(
            (target as Fragment).arguments?.getParcelable<TransactionData>(TRANSACTION_DATA_KEY)
        )

        14 -> "Uploading events to ${(target as EventUploader).uploadUrl}"

        else -> throw IllegalArgumentException("Unknown ActionDispatcher kind $kind")
    }

    private companion object {
        /** FennoDexViewModel's saved-state key of the transaction data. */
        const val TRANSACTION_DATA_KEY = "kz.garroro.international_transfers.presentation.view#TransactionData"
    }
}
