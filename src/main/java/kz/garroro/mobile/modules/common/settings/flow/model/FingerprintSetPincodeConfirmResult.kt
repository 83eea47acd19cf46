/*
 * Outcome of confirming a pincode for fingerprint setup; success wraps the dialog's PinDialogData,
 * while cancel, failure and unauthorized are singletons that carry no data.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

import kz.garroro.mobile.modules.common.settings.view.AbstractPincodeConfirmDialog

sealed class FingerprintSetPincodeConfirmResult {
    class Succeed(val data: AbstractPincodeConfirmDialog.PinDialogData): FingerprintSetPincodeConfirmResult()
    object Cancelled: FingerprintSetPincodeConfirmResult()
    object Failed: FingerprintSetPincodeConfirmResult()
    object Unauthorized: FingerprintSetPincodeConfirmResult()
}
