/*
 * Invocable handler that hands its target fragment to ScopeFragments within the given
 * ExecuteScope.
 */
package app.base5

import androidx.fragment.app.Fragment
import app.fragment3.ExecuteScope
import app.payments2.ScopeFragments

class ExecuteHandler(
    val target: Fragment,
    val kind: Int,
) : (ExecuteScope) -> Unit {
    override fun invoke(scope: ExecuteScope) {
        // Kind 0 shows the fragment; any other value, negatives included, adds it with no tag.
        when (kind) {
            0 -> ScopeFragments.showFragment(scope, target, 6)
            else -> ScopeFragments.addFragmentWithTag(scope, target, null, 6)
        }
    }
}
