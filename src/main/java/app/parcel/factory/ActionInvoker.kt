/*
 * Works as a function over an ExecuteScope: calling it adds the held ScreenshotDialog to that
 * scope through ScopeFragments.addFragment.
 */
package app.parcel.factory

import app.barcode.ui.ScreenshotDialog
import app.fragment3.ExecuteScope
import app.payments2.ScopeFragments

class ActionInvoker(private val target: ScreenshotDialog, private val kind: Int) :
    Function1<ExecuteScope, Unit> {
    override fun invoke(scope: ExecuteScope) {
        // Every branch makes the same call, so kind 0, 1 and any other value all add the same
        // fragment.
        when (kind) {
            0 -> {
                ScopeFragments.addFragment(scope, target)
            }

            1 -> {
                ScopeFragments.addFragment(scope, target)
            }

            else -> {
                ScopeFragments.addFragment(scope, target)
            }
        }
    }
}
