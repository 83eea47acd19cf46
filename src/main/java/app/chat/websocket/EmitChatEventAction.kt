/*
 * Parses the payload JSON with MessageMapper and emits the result into messageFlow.
 */
package app.chat.websocket

import app.json.JSObject
import app.mapping.MessageMapper

suspend fun ChatWebsocketDataSource.emitChatEvent(payload: String) {
	messageFlow.emit(MessageMapper.parse(JSObject(payload)))
}
