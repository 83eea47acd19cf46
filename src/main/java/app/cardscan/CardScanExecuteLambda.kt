/*
 * Adds the given CardScanFragment to the ExecuteScope it is invoked with, whatever the type value
 * is.
 */
package app.cardscan

import scanview.CardScanFragment
import app.payments2.ScopeFragments
import app.fragment3.ExecuteScope

public class CardScanExecuteLambda(
    val action: CardScanFragment,
    val type: Int
) : (ExecuteScope) -> Unit {
    override fun invoke(scope: ExecuteScope) {
        when (type) {
            0 -> ScopeFragments.addFragment(scope, action)
            else -> ScopeFragments.addFragment(scope, action)
        }
    }
}
