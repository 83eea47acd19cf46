package app.cardscan

import android.os.Bundle
import app.base5.BaseFragment
import app.ui.dialog.ViewUtils as DialogResults
import app.card.CardInfo as NfcCardInfo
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
     * ready ScanResult. A wrong payload type throws. The backdrop's card is app.card.CardInfo (what
     * NfcCardReadTask reads: number, expiry, no holder name, NFC), the same card the older
     * NfcCardScanner gives as CardScanInfo, so its fields carry over one to one.
     */
    override fun invoke(key: String, bundle: Any) {
        // Registered as a fragment result listener, it is handed the result bundle; its one value is the result.
        val result = (bundle as? Bundle)?.let { DialogResults.resultValue(it) } ?: bundle
        when (type) {
            0 -> host.baseActivity?.deliverResult(ScanSuccess((result as NfcCardInfo).let { CardInfo(it.id, it.expiration, it.cardScanType, it.name) }), owner.platformKey)
            else -> host.baseActivity?.deliverResult(result as ScanResult, owner.platformKey)
        }
    }
}
