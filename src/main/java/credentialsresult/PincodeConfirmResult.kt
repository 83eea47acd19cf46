package credentialsresult

/**
 * Outcome of the new-pincode confirmation during fingerprint set-up, handed to
 * feature_entrance ChangeCredentialsFlow.onFingerprintSetPincodeConfirm.
 */
sealed class PincodeConfirmResult

/** The new pincode was confirmed. */
class PincodeConfirmSuccess(val pinCode: String) : PincodeConfirmResult()

object PincodeConfirmLoginBlocked : PincodeConfirmResult()
