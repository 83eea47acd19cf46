package app.cardscan

import app.base5.BaseFragment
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
     * ready ScanResult. A wrong payload type throws.
     */
    override fun invoke(key: String, result: Any) {
        when (type) {
            0 -> host.baseActivity?.deliverResult(ScanSuccess(result as CardInfo), owner.platformKey)
            else -> host.baseActivity?.deliverResult(result as ScanResult, owner.platformKey)
        }
    }
}
