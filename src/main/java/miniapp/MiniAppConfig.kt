package miniapp

import app.headers.ConfigHeaders
import timeouts.Cancellable

/**
 * A mini app's settings as the app settings give them (read by app.chat.mapper.JsObjectMapper
 * kind 4): the mini app's url, the headers its requests carry, its timeouts and how many of its
 * screens may stand on the stack. Each is null when the settings leave it out. The headers come
 * from ConfigHeaders' reader, which gives them untyped.
 */
class MiniAppConfig(
    val url: String?,
    headers: Any?,
    val timeouts: Cancellable?,
    val miniAppMaxStackCount: Int?
) {
    val headers: ConfigHeaders? = headers as ConfigHeaders?
}
