package effects

/**
 * Asks the screen to open the card scanner dialog.
 */
object ScanCardAction : FlowAction
