package app.miniappconfig

import app.json.JSObject
import app.json.JsonUtils
import org.json.JSONObject

/**
 * Reads a mini app's settings entry (as the app settings hold it) into the JSObject that the
 * mini app readers take.
 */
object MiniAppConfigParser {
    @JvmStatic
    fun parse(json: JSONObject): JSObject = JsonUtils.wrapJson(json)
}
