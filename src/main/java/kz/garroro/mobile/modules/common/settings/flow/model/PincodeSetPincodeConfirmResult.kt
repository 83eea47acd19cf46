/*
 * Outcome of confirming a new pincode; success holds the dialog's PinDialogData and a flag telling
 * whether fingerprint was enabled, while cancel, failure and unauthorized carry nothing.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

import kz.garroro.mobile.modules.common.settings.view.AbstractPincodeConfirmDialog

sealed class PincodeSetPincodeConfirmResult {
    class Succeed(val data: AbstractPincodeConfirmDialog.PinDialogData, val fingerprintWasEnabled: Boolean): PincodeSetPincodeConfirmResult()
    object Cancelled: PincodeSetPincodeConfirmResult()
    object Failed: PincodeSetPincodeConfirmResult()
    object Unauthorized: PincodeSetPincodeConfirmResult()
}
