package app.events3

import app.call.CallState

/**
 * Screen event carrying a received CallState value.
 */
class VectorReceived(val vector: CallState): ScreenEvent()
