package callbacks

import actions.model.AsyncError
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.callback3.WeakActionHandler
import app.card.CardInfo
import app.card.ScanSuccess
import app.databinding2.BaseActionBinding
import app.dispatch3.ActivityTaskScheduler
import scanview.NfcScanDialog
import scanview.R

/**
 * The NFC card read's callback of the card-scan dialog (kind 1, NfcScanDialog): NfcHelper hands it to
 * the read task, which posts the card read (onEvent) or the read error (notifyError) to the dialog's
 * actor. A card read is passed on as the card-scan screens' result (ScanSuccess under the key that
 * the card scan requests listen on, as CardScanFragment delivers a camera read) and the dialog closes
 * the way its cancel button closes it. The two read errors that NfcCardReadTask sends change the
 * dialog's texts; the dialog then waits for another tag.
 */
class NfcResultCallback(
    private val dialog: NfcScanDialog,
    actor: ActivityTaskScheduler,
    private val kind: Int
) : WeakActionHandler<Any?>(actor) {

    override fun onSuccess(value: Any?) {
        onEvent(value as CardInfo)
    }

    override fun onEvent(cardInfo: CardInfo) {
        dialog.setFragmentResult(CARD_SCAN_RESULT, Bundle().apply { putParcelable("result", ScanSuccess(cardInfo)) })
        dialog.dialog?.cancel()
    }

    override fun onFailure(error: AsyncError) {
        val binding = dialog.view?.let { DataBindingUtil.getBinding<BaseActionBinding>(it) } ?: return
        when (error.code) {
            "ERROR_UNKNOWN_CARD" -> {
                binding.textViewW1.text = dialog.getString(R.string.unknown_card)
                binding.textViewW2.text = dialog.getString(R.string.unknown_card_description)
            }
            "ERROR_WARNING" -> {
                binding.textViewW1.text = dialog.getString(R.string.do_not_move_card_so_fast)
                binding.textViewW2.text = dialog.getString(R.string.description_nfc)
            }
        }
    }

    private companion object {
        const val CARD_SCAN_RESULT = "kz.garroro.mobile.core_common.cardscan.view#CARD_SCAN_RESULT"
    }
}
