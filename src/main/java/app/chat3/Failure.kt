/*
 * Represents a failed location lookup that carries only a reason text. Equality, hash and toString
 * all derive from that reason, and JSON conversion is delegated to
 * ViewFinder.locationResultToJson.
 */
package app.chat3

import app.core2.ViewFinder
import app.json.JSObject

class Failure(val reason: String) : LocationResult2 {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Failure) return false

        if (reason != other.reason) return false

        return true
    }

    override fun hashCode(): Int {
        return reason.hashCode()
    }

    override fun toString(): String {
        return "Failure(reason=$reason)"
    }

    override fun toJsonObject(): JSObject = ViewFinder.locationResultToJson(this)
}
