/*
 * Invoked with an ExecuteScope, adds the held dialog to that scope through
 * ScopeFragments.addFragment.
 */
package cardscan

import app.fragment3.ExecuteScope
import app.payments2.ScopeFragments
import dialog.BaseDialog

class ExecuteAction(private val handler: BaseDialog, private val mode: Int) : (ExecuteScope) -> Unit  {
    override fun invoke(scope: ExecuteScope) {
        // Mode 0 and every other mode make the same call.
        when(mode) {
            0 -> {
                ScopeFragments.addFragment(scope, handler)
            }
            else -> {
                ScopeFragments.addFragment(scope, handler)
            }
        }

    }
}
