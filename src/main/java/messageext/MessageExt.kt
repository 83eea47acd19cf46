package messageext

import app.chat.mapper.MessageMapper
import app.json.JSObject
import app.message3.MessageContent2

/**
 * A stored message's ext: this object holds "extType" and "ext", as MessageMapper.toJs writes them.
 * An unknown type or a payload that does not decode gives the empty content (MessageMapper.parseExt).
 */
fun JSObject.parseExt(): MessageContent2 = MessageMapper.parseExt(this)
