/*
 * Builds signed request headers for a JS bridge call and returns them as a JSObject result,
 * sending any exception to an error handler instead.
 */
package app.jsbridge

import app.json.JSObject
import app.logging.wrapClassOf as ownerOf
import http.RequestState
import app.startup.StartupHolder

internal suspend fun JsBridgeAction.signedHeaders(request: NamePair?) {
  val url: String? = request?.first
  val requestId: String? = request?.second

  try {
    val builderMap: MutableMap<String, String> = mutableMapOf()

    val maValue: String? = jsResultDelegate?.maValue
    val maHeaders: Map<String, String> = if (maValue != null) {
      mapOf("X-MA" to maValue)
    } else {
      emptyMap()
    }

    val svHeaders: Map<String, String> = mapOf(
        "X-SV" to "2"
    )

    val extraHeaders: Map<String, String> = StartupHolder.component
        .config
        .headers

    // Later maps win on duplicate keys, so X-MA overrides a config header of that name, and config
    // headers override X-SV.
    val headers: Map<String, String> = svHeaders +
        extraHeaders +
        maHeaders

    val requestDescription = JsBridgeAction
        .buildMessage(url, requestId, LinkedHashMap(headers))

    // The signature covers a description built before x-sign and X-SH exist, so neither of them is
    // part of what is signed.
    val signature = StartupHolder.component
        .config
        .sign(requestDescription, RequestState.ACTIVE)

    if (signature != null) {
      builderMap["x-sign"] = signature
    }

    builderMap.putAll(headers)

    val headersString: String = headers
        .keys
        .joinToString(",")

    // Lists the signed names in order; for example, a url with no config headers and no X-MA gives
    // "url,X-SV".
    val headersSignString: String = buildString {
      if (url != null) {
        append("url")
        append(',')
      }

      append(headersString)
    }

    builderMap["X-SH"] = headersSignString

    val result: JSObject = JSObject(builderMap)

    succeedWithResult(result)
  } catch (ex: Exception) {
    ownerOf(this)
        .onError(ex)
  }
}
