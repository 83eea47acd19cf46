package app.scenario

/**
 * The settings flow's PIN-set steps that end without data (the set failed or was cancelled), which
 * ElveRaFlow.onPincodeSetPincodeConfirm answers by going back to the settings main screen.
 */
sealed class PincodeSetOutcome : ScenarioItem() {
    /** The PIN could not be set. */
    object FAILED : PincodeSetOutcome()

    /** The user left the PIN screen. */
    object CANCELLED : PincodeSetOutcome()
}
