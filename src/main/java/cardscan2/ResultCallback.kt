/*
 * Callback that delivers a card scan result to the dialog's baseActivity under
 * request.platformKey. With kind 0 the value must be a ScanResult2; any other kind casts it to
 * card info and wraps it in ScanSuccess. key is unused.
 */
package cardscan2

import app.transfer.ui.CardScanRequest
import dialog.BaseDialog
import kz.garroro.mobile.common.cardscan.model.CardScanInfo as CardInfo
import scanresult.ScanResult2
import app.card.ScanSuccess

class ResultCallback(private val activityHolder: BaseDialog, private val request: CardScanRequest, private val kind: Int) : (String, Any?) -> Unit {
    override fun invoke(key: String, value: Any?) {
        when (kind) {
            0 -> {
                val result = value as ScanResult2
                activityHolder.baseActivity?.deliverResult(result, request.platformKey)
            }
            else -> {
                val cardInfo = value as CardInfo
                activityHolder.baseActivity?.deliverResult(ScanSuccess(cardInfo), request.platformKey)
            }
        }
    }
}
