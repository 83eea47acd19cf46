package app.cardscan

import analytics9.Params
import scanview.CardScanFragment
import scanview.NfcScanDialog
import app.payments2.ScopeFragments
import app.fragment3.ExecuteScope

public class CardScanActionLambda(
    val analytics: Params,
    val type: Int
) : (ExecuteScope) -> Unit {
    /**
     * Types 0, 2 and any unknown value all open the camera scanner. Only type 1 opens the NFC
     * dialog.
     */
    override fun invoke(scope: ExecuteScope) {
        when (type) {
            0 -> {
                val dialog = CardScanFragment.newFragmentWithAnalytics(analytics)
                ScopeFragments.addFragment(scope, dialog)
            }

            1 -> {
                val dialog = NfcScanDialog.newNfcScanDialog(analytics)
                ScopeFragments.addFragment(scope, dialog)
            }

            2 -> {
                val dialog = CardScanFragment.newFragmentWithAnalytics(analytics)
                ScopeFragments.addFragment(scope, dialog)
            }

            else -> {
                val dialog = CardScanFragment.newFragmentWithAnalytics(analytics)
                ScopeFragments.addFragment(scope, dialog)
            }
        }
    }
}
