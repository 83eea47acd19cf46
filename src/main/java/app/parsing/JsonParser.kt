package app.parsing

import app.ui.common.JsonUtils
import org.json.JSONObject

/** Parses a bridge payload into a JSON object; JsBridgeAction kind 5 reads the "url" only when it parses. */
object JsonParser {

    /** The payload as a [JSONObject], or null when it is not a JSON object (JsonUtils.parseJsonObjectOrNull). */
    @JvmStatic
    fun parseObject(payload: String): JSONObject? = JsonUtils.parseJsonObjectOrNull(payload)
}
