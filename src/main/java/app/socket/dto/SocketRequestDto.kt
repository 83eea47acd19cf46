/*
 * Holds one socket request and serializes it as a JSON string carrying app name, event, fixed
 * system and version fields, payload, request id, locale, timestamp and expiry.
 */
package app.socket.dto

import app.json.JSObject
import app.util.compose.uiComponent
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class SocketRequestDto(
    val miniAppName: String?,
    val eventName: String?,
    val data: JSObject?,
    val requestId: String? = null,
    val date: Date? = null,
    val expireTimeSec: Long? = null
) {

    fun toQueryString(): String {
        // The cast selects the String-taking constructor overload for a null argument.
        val jsonObject = JSObject(null as String?)
        jsonObject.putNonBlankString("miniapp", miniAppName)
        jsonObject.putNonBlankString("evt", eventName)
        jsonObject.putNonBlankString("sys", "mobile")
        jsonObject.putInt(1, "ver")
        jsonObject.putJSObject(data, "data")
        jsonObject.putNonBlankString("reqId", requestId)
        val component = uiComponent
        // Uses the locale manager's default locale when a UI component exists, otherwise the JVM
        // default language code.
        val locale = if (component != null) {
            component.dependencies.localeManager.readLocale().defaultLocale
        } else {
            Locale.getDefault().language
        }
        jsonObject.putNonBlankString("locale", locale)
        // The pattern gives milliseconds and an RFC 822 numeric zone offset; a null date falls
        // back to the current time.
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
        jsonObject.putNonBlankString("time", dateFormat.format(date ?: Date()))
        jsonObject.putLong(expireTimeSec, "expireTimeSec")
        return jsonObject.toString()
    }
}
