package app.scenario

/**
 * The PIN setup dialog's step handed to the settings flow's onPincodeSetPincodeConfirm without PIN
 * data (app.pincode3.SetPinCodeAction kind 0); it carries nothing, so the flow takes its default
 * branch.
 */
object PinCodeConfirmStep : ScenarioItem()
