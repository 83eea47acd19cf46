/*
 * Data-class screen event wrapping one Message2, so equality compares that message.
 */
package app.events3

import app.message3.Message2

data class RefreshStarted(val message: Message2): ScreenEvent()
