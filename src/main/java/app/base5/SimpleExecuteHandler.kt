package app.base5

import app.fragment3.ExecuteScope
import app.payments2.PaymentHelpers
import dialog.ResultDialog

/**
 * Both branches make the same addFragment call, so kind never changes the result.
 */
class SimpleExecuteHandler(
    val target: ResultDialog<*>,
    val kind: Int,
) : (ExecuteScope) -> Unit {
    override fun invoke(scope: ExecuteScope) {
        when (kind) {
            0 -> PaymentHelpers.addFragment(scope, target)
            else -> PaymentHelpers.addFragment(scope, target)
        }
    }
}
