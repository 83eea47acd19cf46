/*
 * Runs as a flow step on an ExecuteScope and adds one dialog fragment to that scope. Type 1 adds
 * the NFC scan dialog, while 0, 2 and any other value add the TransferScreens fragment.
 */
package app.cardscan

import app.analytics13.TransferScreens
import app.screens.ScreenFactory
import analytics9.Params
import app.payments2.ScopeFragments
import app.fragment3.ExecuteScope

public class CardScanActionLambda(
    val analytics: Params,
    val type: Int
) : (ExecuteScope) -> Unit {
    override fun invoke(scope: ExecuteScope) {
        // Whichever dialog is built receives the analytics params unchanged.
        when (type) {
            0 -> {
                val dialog = TransferScreens.newFragmentWithAnalytics(analytics)
                ScopeFragments.addFragment(scope, dialog)
            }

            1 -> {
                val dialog = ScreenFactory.newNfcScanDialog(analytics)
                ScopeFragments.addFragment(scope, dialog)
            }

            2 -> {
                val dialog = TransferScreens.newFragmentWithAnalytics(analytics)
                ScopeFragments.addFragment(scope, dialog)
            }

            else -> {
                val dialog = TransferScreens.newFragmentWithAnalytics(analytics)
                ScopeFragments.addFragment(scope, dialog)
            }
        }
    }
}
