package app.security2

/**
 * The outcome of the fingerprint setup confirmation, handed to the change credentials flow and
 * matched by equality.
 */
sealed class PinInput {

    object ActionPinVerified : PinInput()

    object ActionPasswordVerification : PinInput()

    object Cancelled : PinInput()
}
