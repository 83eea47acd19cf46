package scanflow

import android.os.Bundle
import app.base5.BaseFragment
import app.card.CardInfo
import app.card.ScanSuccess
import app.transfer.ui.CardScanRequest
import app.ui.dialog.ViewUtils as DialogResults
import scanresult.ScanResult2

/**
 * The card-scan results CardScanRequest listens for on its fragment, by [kind]: 1 is the NFC backdrop's card
 * (NFC_CARD_SCANNER), wrapped in ScanSuccess; any other kind (0, CARD_SCAN_RESULT) is a ready scan result.
 * Each goes to the host activity under the request's tag, the key BaseActivity keeps a running
 * request under (deliverPlatformResult looks it up by it), as CardScanResultListener delivers them.
 */
class ScreenResultListener(
    private val host: BaseFragment,
    private val request: CardScanRequest,
    private val kind: Int
) : (String, Bundle) -> Unit {

    override fun invoke(key: String, bundle: Bundle) {
        // The result bundle's one value is the result.
        val result = DialogResults.resultValue(bundle) ?: bundle
        when (kind) {
            1 -> host.baseActivity?.deliverResult(ScanSuccess(result as CardInfo), request.tag)
            else -> host.baseActivity?.deliverResult(result as ScanResult2, request.tag)
        }
    }
}
