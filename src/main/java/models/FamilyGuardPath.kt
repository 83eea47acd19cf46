package models

import app.json.JSObject

/**
 * The Family Guard entry of the settings screen as the Family Guard service sends it (the JSON
 * object of its path response), kept whole: the settings screen shows it, and it is cached as this
 * JSON and compared with the fresh one to decide whether to show and store it again.
 */
class FamilyGuardPath(val json: JSObject) {

    fun toJson(): JSObject = json

    override fun equals(other: Any?): Boolean =
        this === other || (other is FamilyGuardPath && json.toString() == other.json.toString())

    override fun hashCode(): Int = json.toString().hashCode()

    override fun toString(): String = "FamilyGuardPath($json)"

    companion object {
        /** The entry of a path response body. */
        fun fromJson(json: JSObject): FamilyGuardPath = FamilyGuardPath(json)

        /** The same read, under the name MelreLioSyncCoroutine parses the cached JSON with. */
        fun parser(json: JSObject): FamilyGuardPath = fromJson(json)
    }
}
