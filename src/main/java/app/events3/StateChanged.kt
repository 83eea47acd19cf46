/*
 * Screen event that carries a ChatAction as the new state to apply.
 */
package app.events3

import app.message3.ChatAction

class StateChanged(val state: ChatAction): ScreenEvent()
