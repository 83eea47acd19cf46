/*
 * Mutable pairing of a confirmation account with a checked flag, both changeable in place.
 */
package kz.garroro.mobile.modules.qr.view.model

class QrConfirmExpandedAccObj(
    var account: QrConfirmAccObj,
    var isChecked: Boolean = false
)
