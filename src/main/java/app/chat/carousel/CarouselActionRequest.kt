package app.chat.carousel

import app.json.JSObject
import app.json.StateHolder
import app.model.ScrollerItem

/**
 * Body of the carousel action call (ChatRemoteRepository.sendCarouselAction): the message the
 * carousel belongs to and the item the user picked in it. The item is written with the keys the
 * carousel reader takes it from (app.mapping6.ModelMapper 26 and 27).
 */
class CarouselActionRequest(
    val groupId: String,
    val messageId: String,
    val timestamp: Long,
    val payload: ScrollerItem,
    val sessionId: String
) : StateHolder {
    override fun getState(): JSObject = JSObject(null as String?).apply {
        putNonBlankString("groupId", groupId)
        putNonBlankString("messageId", messageId)
        putLong(timestamp, "timestamp")
        putJSObject(JSObject(null as String?).apply {
            putNonBlankString("orderId", payload.orderId)
            putNonBlankString("text", payload.text)
            putObjectArray("sku", ArrayList(payload.sku.map { sku ->
                JSObject(null as String?).apply {
                    putInt(sku.id, "id")
                    putNonBlankString("imageUrl", sku.imageUrl)
                }
            }))
        }, "payload")
        putNonBlankString("sessionId", sessionId)
    }
}
