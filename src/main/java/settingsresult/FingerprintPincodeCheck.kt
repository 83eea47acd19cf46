package settingsresult

/**
 * Outcome of the pincode check that precedes turning fingerprint sign-in on, handed to
 * ds_settings ElveRaFlow.onFingerprintSetPincodeCheck.
 */
sealed class FingerprintPincodeCheck

/** The pincode was accepted: the credentials are encrypted with the biometric key next. */
object FingerprintCheckSuccess : FingerprintPincodeCheck()

/** The fixed outcomes, matched by equality. */
sealed class FingerprintCheckResult : FingerprintPincodeCheck() {
    object AUTH_BLOCKED : FingerprintCheckResult()
    object BACK : FingerprintCheckResult()
    object PIN_BLOCKED : FingerprintCheckResult()
    object INCORRECT_CREDENTIALS : FingerprintCheckResult()
}
