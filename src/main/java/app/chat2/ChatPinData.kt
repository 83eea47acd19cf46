/*
 * Pinned-message state: items, selected index, line position and the tooltip and animation flags.
 */
package app.chat2

import app.chat.action.PinMessage

data class ChatPinData(
    val isPinTooltipViewed: Boolean,
    val items: List<PinMessage>,
    val itemIndex: Int,
    val linePosition: Int,
    val lineAnimated: Boolean,
)
