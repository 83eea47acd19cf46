package userdelete.result

import viewmodel.providers.ProviderBase

/**
 * The PIN step's results that userdelete.ui.UserDeletePinCodeFragment hands
 * UserDeleteFlowV2.onUserDeletePinCodeCheck (which takes a ProviderBase).
 */

/** No PIN is saved on the phone, so the step is skipped. */
object NoPinCode : ProviderBase()

/** The server accepted the PIN check; [pinCode] is what was checked (the typed PIN or the biometric token). */
class PinCodeChecked(val pinCode: String) : ProviderBase()
