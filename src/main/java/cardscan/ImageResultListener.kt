/*
 * Delivers a card-scan outcome to the host fragment's activity under the handler's platformKey,
 * with mode choosing how the untyped result is read.
 */
package cardscan

import app.base5.BaseFragment
import kz.garroro.mobile.common.cardscan.model.CardScanInfo as CardInfo
import kz.garroro.mobile.common.cardscan.model.CardScanResult as ScanResult2
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Succeed as ScanSuccess

class ImageResultListener(private val host: BaseFragment, private val action: CardScanOptionsHandler, private val mode: Int) :
    Function2<String, Any, Unit> {
    override fun invoke(default: String, result: Any) {
        when(mode) {
            0 -> {
                // Mode 0 expects a CardInfo and wraps it in ScanSuccess; any other type makes the
                // cast throw ClassCastException.
                val success = ScanSuccess(result as CardInfo)
                host.baseActivity?.deliverResult(success, action.platformKey)
            }
            else -> {
                // Other modes forward the result unchanged as a ScanResult2; a null baseActivity
                // skips delivery.
                val cancelled = result as ScanResult2
                host.baseActivity?.deliverResult(cancelled, action.platformKey)
            }
        }
    }
}
