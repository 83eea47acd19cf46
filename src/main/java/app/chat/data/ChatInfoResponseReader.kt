package app.chat.data

import app.garleto.JsObjectMapper
import app.json.JSObject
import kz.ChatInfoResponse

/**
 * The JSON reader of [ChatInfoResponse] that ChatRemoteRepository.getChatInfo parses the "Get Chat Info
 * Path" reply with (`ChatInfoResponse.FACTORY`): JsObjectMapper's kind 28, which reads id and title and
 * the optional fields into a ChatInfoResponse.
 */
@Suppress("UNCHECKED_CAST")
val ChatInfoResponse.Companion.FACTORY: (JSObject) -> Any?
    get() = JsObjectMapper(28) as (JSObject) -> Any?
