package settingsresult

/**
 * Outcome of the current-pincode check before a pincode change, handed to
 * feature_ds_settings ElveRaFlow.onPincodeSetPincodeCheck.
 */
sealed class PincodeSetCheckResult

/** The fixed outcomes, matched by equality. */
sealed class PincodeSetOutcome : PincodeSetCheckResult() {
    object SUCCESS : PincodeSetOutcome()
    object LOCKED : PincodeSetOutcome()
}

object PincodeSetNeutral : PincodeSetCheckResult()

object PincodeSetCancelled : PincodeSetCheckResult()

object PincodeSetAuthBlocked : PincodeSetCheckResult()

object PincodeSetReset : PincodeSetCheckResult()
