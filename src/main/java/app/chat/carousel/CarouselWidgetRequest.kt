package app.chat.carousel

import app.json.JSObject
import app.json.StateHolder
import app.model19.PickerData
import app.model19.ResultItem
import app.model19.TicketData

/**
 * Body of the carousel widget call (ChatRemoteRepository.sendCarouselWidget): the message the
 * widget belongs to and the option the user chose, named by the code and the text that both
 * option kinds carry.
 */
class CarouselWidgetRequest(
    val groupId: String,
    val messageId: String,
    val timestamp: Long,
    val payload: ResultItem,
    val sessionId: String
) : StateHolder {
    override fun getState(): JSObject = JSObject(null as String?).apply {
        putNonBlankString("groupId", groupId)
        putNonBlankString("messageId", messageId)
        putLong(timestamp, "timestamp")
        putJSObject(JSObject(null as String?).apply {
            when (payload) {
                is PickerData -> {
                    putNonBlankString("code", payload.code)
                    putNonBlankString("textValue", payload.textValue)
                }
                is TicketData -> {
                    putNonBlankString("code", payload.code)
                    putNonBlankString("textValue", payload.textValue)
                }
            }
        }, "payload")
        putNonBlankString("sessionId", sessionId)
    }
}
