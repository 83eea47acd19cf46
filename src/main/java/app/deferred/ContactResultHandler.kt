/*
 * Forwards a card scan result to the fragment's view model as a CardScanned intent, along with
 * NfcHelper's NFC availability for the fragment's context. The kind fixed at construction decides
 * how the result is read: 0 expects a full CardScanResult, and any other value expects bare
 * CardScanInfo.
 */
package app.deferred

import app.card.events.CardScanned
import kz.garroro.mobile.common.cardscan.model.CardScanResult as ScanResult2
import kz.garroro.mobile.common.cardscan.model.CardScanInfo as CardInfo
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Succeed as ScanSuccess
import cardscan.NfcHelper
import kotlin.Unit

class ContactResultHandler(
    private val fragment: InternationalTransferFragment,
    private val kind: Int,
) : (String, Any?) -> Unit {

    override fun invoke(key: String, result: Any?) {
        val f = fragment
        when (kind) {
            0 -> {
                val profile = result as ScanResult2
                val companion = InternationalTransferFragment.Companion
                val availability = NfcHelper.isNfcAvailable(f.requireContext())
                f.viewModel.onIntent(CardScanned(profile, availability))
                return
            }
            else -> {
                // Bare card info is wrapped as a successful scan, so both kinds send the same
                // intent type. A null or other-typed result makes the cast throw.
                val profile = result as CardInfo
                val companion = InternationalTransferFragment.Companion
                val availability = NfcHelper.isNfcAvailable(f.requireContext())
                f.viewModel.onIntent(CardScanned(ScanSuccess(profile), availability))
                return
            }
        }
    }
}
