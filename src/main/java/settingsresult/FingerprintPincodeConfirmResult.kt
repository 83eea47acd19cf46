package settingsresult

/**
 * Outcome of the new-pincode confirmation during fingerprint set-up, handed to
 * feature_ds_settings ElveRaFlow.onFingerprintSetPincodeConfirm.
 */
sealed class FingerprintPincodeConfirmResult

/** A new pincode was confirmed together with the credentials it protects. */
class FingerprintPincodeConfirmed(val newPincodeData: NewPincodeData) : FingerprintPincodeConfirmResult() {
    data class NewPincodeData(val login: String, val password: String, val pincode: String)
}

/** Only a new pincode was created; login and password stay as they are on the controller. */
class FingerprintPincodeCreated(val newPincode: String) : FingerprintPincodeConfirmResult()

/** The confirmation was left without a result. */
object FingerprintPincodeConfirmNeutral : FingerprintPincodeConfirmResult()
