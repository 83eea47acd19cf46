package app.events3

import chat.ActionFlow

/**
 * Data class, so two events with equal ActionFlow data compare equal.
 */
data class WebSocketDataArrived(val data: ActionFlow): ScreenEvent()
