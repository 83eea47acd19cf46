/*
 * Holds one location reading and turns it into JSON. Coordinates, timestamps and the mock flag go
 * at the top level, while the access type and the mock-app flag are nested under
 * androidLocationInfo.
 */
package app.chat3

import app.json.JSObject

class LocationData(
    val latitude: Double,
    val longitude: Double,
    val accessType: String,
    val lastUpdateTime: Long?,
    val currentTime: Long?,
    val isMock: Boolean,
    val hasMockLocationApp: Boolean?,
) {

    fun toJsonObject(): JSObject {
        val locationJSObject = JSObject(null as String?)
        locationJSObject.putDouble("latitude", latitude)
        locationJSObject.putDouble("longitude", longitude)
        // putLong takes the value before the key, the reverse of putDouble, and here it receives
        // nullable timestamps.
        locationJSObject.putLong(lastUpdateTime, "lastUpdateTime")
        locationJSObject.putLong(currentTime, "currentTime")
        locationJSObject.putBoolean("isMock", isMock)

        val locationInfoJSObject = JSObject(null as String?)
        locationInfoJSObject.putNonBlankString("accessType", accessType)
        locationInfoJSObject.putBoolean("hasMockLocationApp", hasMockLocationApp)
        locationJSObject.putJSObject(locationInfoJSObject, "androidLocationInfo")

        return locationJSObject
    }
}
