package ui.action

import cancel.CancelType
import effects.ScreenEffect

/**
 * Cancels the checkout flow; type tells how the user left (close button, outside click).
 */
data class Cancel(val type: CancelType) : ScreenEffect
