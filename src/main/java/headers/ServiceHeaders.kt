package headers

import app.json.JSObject

/**
 * The "kspHeaders" list of a mini app service or endpoint: read from its "headers" object (the
 * same place `UiHelpers.getKspHeaders` reads). Null when there is no "headers" object or no list.
 */
fun JSObject.getKspHeaders(): ArrayList<String>? {
    val headers = getJSObjectOpt("headers") ?: return null
    val array = headers.json.optJSONArray("kspHeaders") ?: return null
    val result = ArrayList<String>(array.length())
    for (i in 0 until array.length()) {
        if (!array.isNull(i)) result.add(array.getString(i))
    }
    return result
}

/**
 * The "defaultHeaders" map of a mini app service or endpoint, from its "headers" object (as
 * `UiHelpers.getDefaultHeaders`). Null when there is no "headers" object or no map.
 */
fun JSObject.getDefaultHeaders(): LinkedHashMap<String, String>? {
    val headers = getJSObjectOpt("headers") ?: return null
    val map = headers.json.optJSONObject("defaultHeaders") ?: return null
    val result = LinkedHashMap<String, String>()
    val keys = map.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        if (!map.isNull(key)) result[key] = map.getString(key)
    }
    return result
}
