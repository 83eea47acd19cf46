/*
 * Outcome of confirming a pincode during password setup; success wraps the dialog's PinDialogData,
 * and the three other cases carry no data.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

import kz.garroro.mobile.modules.common.settings.view.AbstractPincodeConfirmDialog

sealed class PasswordSetPincodeConfirmResult {
    class Succeed(val data: AbstractPincodeConfirmDialog.PinDialogData): PasswordSetPincodeConfirmResult()
    object Cancelled: PasswordSetPincodeConfirmResult()
    object Failed: PasswordSetPincodeConfirmResult()
    object Unauthorized: PasswordSetPincodeConfirmResult()
}
