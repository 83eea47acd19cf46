package results

/**
 * Outcome of the pin code check that comes before a password or pin code change, handed to
 * ChangeCredentialsFlow.onPasswordChangePinCodeCheck and onPincodeSetPincodeCheck.
 */
sealed class PinCheckResult

/** The fixed outcomes, matched by equality. */
sealed class PinCheckStates : PinCheckResult() {
    object CANCELED : PinCheckStates()
    object PIN_BLOCKED : PinCheckStates()
}

/** The pin code was accepted. */
object PinCheckPassed : PinCheckResult()

object PinCheckAuthBlocked : PinCheckResult()

/** No credentials to check against: the flow closes and reports wrong credentials. */
object PinCheckIncorrect : PinCheckResult()
