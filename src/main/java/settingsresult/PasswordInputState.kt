package settingsresult

/**
 * Outcome of the pincode check before a pincode change, handed to
 * ds_settings ElveRaFlow.onPincodeSetPincodeCheck.
 */
sealed class PasswordInputState

/** The fixed outcomes, matched by equality. */
sealed class PincodeCheckStatus : PasswordInputState() {
    object BACK : PincodeCheckStatus()
    object PIN_BLOCKED : PincodeCheckStatus()
}

/** The check passed: a new pincode is entered next. */
object PincodeCheckRetry : PasswordInputState()

object PincodeCheckBlocked : PasswordInputState()

object PincodeCheckFailed : PasswordInputState()
