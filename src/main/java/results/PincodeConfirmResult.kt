package results

/**
 * Outcome of the new pin code confirmation after a password change, handed to
 * ChangeCredentialsFlow.onPasswordSetPincodeConfirm.
 */
sealed class PincodeConfirmResult

/** The new pin code was confirmed. */
class PincodeConfirmed(val pinCode: String) : PincodeConfirmResult()

object PincodeConfirmIncorrect : PincodeConfirmResult()

object PincodeConfirmCancelled : PincodeConfirmResult()
