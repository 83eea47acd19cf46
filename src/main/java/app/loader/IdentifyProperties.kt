package app.loader

import T5.n_2
import org.json.JSONException
import org.json.JSONObject

/**
 * The analytics SDK's identify user properties (kind 7: one JSON object per operation, each property
 * name taken once) that R8 merged into WebStorageHolder, split out as it stood there: no file builds
 * it, so it stays listed.
 */
class IdentifyProperties {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor() {
        kind = 7
        primary = JSONObject()
        secondary = HashSet<String?>()
    }

    fun cacheJsonValue(value: Any?, group: String?, name: String?) {
        if (n_2.c(name)) {
            return
        }
        if (value != null) {
            val properties = primary as JSONObject
            // Once a "$clearAll" entry is present, no further values are cached in this object.
            if (properties.has("\$clearAll")) {
                return
            }
            val names = secondary as HashSet<String?>
            // The first value stored for a name wins. Later values with the same name are dropped,
            // even when they belong to a different group.
            if (names.contains(name)) {
                return
            }
            try {
                if (!properties.has(group)) {
                    properties.put(group, JSONObject())
                }
                properties.getJSONObject(group).put(name, value)
                names.add(name)
            } catch (ex: JSONException) {
                ex.toString()
            }
        }
    }
}
