/*
 * Shows a given backdrop dialog through an ExecuteScope, choosing the dialog tag from the opcode
 * fixed at construction. Opcodes outside 0 to 3 all use the "ValidateGoldCard" tag.
 */
package transfers.checkout.handlers

import app.backdrop3.BackdropDialog
import app.fragment3.ExecuteScope

internal class CheckoutFlowStarter(@JvmField val flowRequest: BackdropDialog, @JvmField val opcode: Int) : (ExecuteScope) -> Any? {
    override fun invoke(executeScope: ExecuteScope): Any? {
        val dialog = flowRequest
        when (opcode) {
            0 -> executeScope.showDialog(dialog, "FennoDex")
            1 -> executeScope.showDialog(dialog, "BusinessError")
            2 -> executeScope.showDialog(dialog, "ProcessConfirmBottomSheet")
            3 -> executeScope.showDialog(dialog, "showArrestBackDrop")
            else -> executeScope.showDialog(dialog, "ValidateGoldCard")
        }

        // Always returns Unit, which fits the shape passed to executeTransaction.
        return Unit
    }
}
