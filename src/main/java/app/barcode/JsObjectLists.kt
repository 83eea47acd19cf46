package app.barcode

import app.json.JSObject

/**
 * The object's values that are themselves objects, in key order, each as a JSObject; other values
 * are left out (ChargingNearbyParent.FACTORY reads its chargers from them).
 */
fun JSObject.toObjectList(): List<JSObject> {
    val result = ArrayList<JSObject>()
    val keys = json.keys()
    while (keys.hasNext()) {
        val value = json.optJSONObject(keys.next()) ?: continue
        result.add(JSObject(value))
    }
    return result
}
