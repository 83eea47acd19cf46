package credentialsresult

/**
 * Outcome of the pincode check before a password or pincode change, handed to
 * feature_entrance ChangeCredentialsFlow.onPasswordChangePinCodeCheck and onPincodeSetPincodeCheck.
 */
sealed class PasswordChangePincodeResult

/** The fixed outcomes, matched by equality. */
sealed class PincodeCheckResult : PasswordChangePincodeResult() {
    object PASSED : PincodeCheckResult()
    object BLOCKED : PincodeCheckResult()
}

/** No pincode is set yet: one is asked for first. */
object PincodeRequiredResult : PasswordChangePincodeResult()

object AuthBlockedResult : PasswordChangePincodeResult()

object PasswordChangeOtherResult : PasswordChangePincodeResult()
