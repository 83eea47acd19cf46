package results

/**
 * Outcome of the pin code check that comes before turning fingerprint sign-in on, handed to
 * ChangeCredentialsFlow.onFingerprintSetPincodeCheck. The accepted pin code is
 * app.security2.PinEntered.
 */
abstract class FingerprintPinCheckResult

/** The fixed outcomes, matched by equality. */
sealed class FingerprintPinCheckResults : FingerprintPinCheckResult() {
    object CANCELED : FingerprintPinCheckResults()
    object PIN_BLOCKED : FingerprintPinCheckResults()
    object AUTH_BLOCKED : FingerprintPinCheckResults()
    object INCORRECT : FingerprintPinCheckResults()
}
