/*
 * Wraps the LocationData of a successful lookup, and equality and hash defer to it. LocationData
 * does not override equals, so two Success objects match only when they share one instance.
 */
package app.chat3

import app.core2.ViewFinder
import app.json.JSObject

class Success(val locationData: LocationData) : LocationResult2 {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Success) return false

        if (locationData != other.locationData) return false

        return true
    }

    override fun hashCode(): Int {
        return locationData.hashCode()
    }

    override fun toString(): String {
        return "Success(locationData=$locationData)"
    }

    override fun toJsonObject(): JSObject = ViewFinder.locationResultToJson(this)
}
