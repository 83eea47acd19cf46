package credentialsresult

/**
 * Outcome of the pincode check that precedes turning fingerprint sign-in on, handed to
 * feature_entrance ChangeCredentialsFlow.onFingerprintSetPincodeCheck.
 */
sealed class FingerprintPincodeResult

/** The pincode was accepted: biometrics are enabled next. */
object FingerprintPincodeSuccess : FingerprintPincodeResult()

/** The fixed outcomes, matched by equality. */
sealed class ErrorState : FingerprintPincodeResult() {
    object CANCELLED : ErrorState()
    object AUTH_BLOCKED : ErrorState()
    object PIN_BLOCKED : ErrorState()
    object RETRY : ErrorState()
}
