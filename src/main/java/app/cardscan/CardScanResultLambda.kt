package app.cardscan

import android.os.Bundle
import app.base5.BaseFragment
import app.ui.dialog.ViewUtils as DialogResults
import kz.garroro.mobile.common.cardscan.model.CardScanInfo as CardInfo
import kz.garroro.mobile.common.cardscan.model.CardScanResult as ScanResult
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Succeed as ScanSuccess

public class CardScanResultLambda(
    val host: BaseFragment,
    val owner: CardScanRequestHandler,
    val type: Int
) : (String, Any) -> Unit {
    /**
     * Type 0 wraps a raw CardInfo from the NFC backdrop into ScanSuccess. Other types expect a
     * ready ScanResult. A wrong payload type throws. The backdrop's card (app.card.CardInfo, what
     * NfcCardReadTask reads: number, expiry, no holder name, NFC) is this CardScanInfo.
     */
    override fun invoke(key: String, bundle: Any) {
        // Registered as a fragment result listener, it is handed the result bundle; its one value is the result.
        val result = (bundle as? Bundle)?.let { DialogResults.resultValue(it) } ?: bundle
        when (type) {
            0 -> host.baseActivity?.deliverResult(ScanSuccess(result as CardInfo), owner.tag)
            else -> host.baseActivity?.deliverResult(result as ScanResult, owner.tag)
        }
    }
}
