package app.events3

import calls.CallState

/**
 * Screen event carrying a received CallState value.
 */
class VectorReceived(val vector: CallState): ScreenEvent()
