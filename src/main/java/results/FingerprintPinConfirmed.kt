package results

import app.security2.PincodeInput

/**
 * Outcomes of the new pin code confirmation during fingerprint set-up, handed to
 * ChangeCredentialsFlow.onFingerprintSetPincodeConfirm.
 */
class FingerprintPinConfirmed(val pinCode: String) : PincodeInput()

/** No credentials to confirm against, or the authorization is incomplete. */
object FingerprintPinIncorrect : PincodeInput()

object FingerprintPinCancelled : PincodeInput()
