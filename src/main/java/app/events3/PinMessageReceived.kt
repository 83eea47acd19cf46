/*
 * Screen event bundling ChatPinData with the PinMessage that came with it.
 */
package app.events3

import app.chat.action.PinMessage
import app.chat2.ChatPinData

class PinMessageReceived(val data: ChatPinData, val pinMessage: PinMessage): ScreenEvent()
