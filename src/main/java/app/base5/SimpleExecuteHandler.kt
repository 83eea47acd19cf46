/*
 * Invocable handler that adds its target result dialog to the given ExecuteScope through
 * ScopeFragments.
 */
package app.base5

import app.fragment3.ExecuteScope
import app.payments2.ScopeFragments
import dialog.ResultDialog

class SimpleExecuteHandler(
    val target: ResultDialog<*>,
    val kind: Int,
) : (ExecuteScope) -> Unit {
    override fun invoke(scope: ExecuteScope) {
        // Every kind value leads to the same addFragment call with scope and target.
        when (kind) {
            0 -> ScopeFragments.addFragment(scope, target)
            else -> ScopeFragments.addFragment(scope, target)
        }
    }
}
