package settingsresult

/**
 * Outcome of the pincode check that precedes turning fingerprint sign-in on, handed to
 * feature_ds_settings ElveRaFlow.onFingerprintSetPincodeCheck.
 */
sealed class FingerprintPincodeCheckResult

/** The pincode was accepted; the credentials the biometric key is bound to. */
class FingerprintPincodeVerified(val login: String, val password: String) : FingerprintPincodeCheckResult()

/** Credentials are already on the controller: enable biometrics again without new ones. */
object FingerprintPincodeReverify : FingerprintPincodeCheckResult()

/** The fixed outcomes, matched by equality. */
sealed class FingerprintPincodeOutcome : FingerprintPincodeCheckResult() {
    object BLOCKED : FingerprintPincodeOutcome()
    object LOCKED : FingerprintPincodeOutcome()
    object AUTH_BLOCKED : FingerprintPincodeOutcome()
    object RESET : FingerprintPincodeOutcome()
}
