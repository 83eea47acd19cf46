package effects

/**
 * Tells the SMS dialog that the code was accepted, so it closes.
 */
object CloseSmsDialog : ScreenEffect
