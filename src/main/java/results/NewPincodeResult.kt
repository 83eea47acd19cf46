package results

/**
 * Outcome of entering a new pin code, handed to ChangeCredentialsFlow.onPincodeSetPincodeConfirm.
 */
sealed class NewPincodeResult

class NewPincodeEntered(val pinCode: String) : NewPincodeResult()

object NewPincodeIncorrect : NewPincodeResult()

object NewPincodeCancelled : NewPincodeResult()
