package app.users

import app.json.JSObject
import app.kid.ResponseMapper

/** One user a search found: the short name shown and an optional photo. */
data class FoundUser(
    val shortName: String,
    val photoUrl: String?,
) {
    companion object {
        @JvmField
        val PARSER: (JSObject) -> FoundUser = ResponseMapper(12) as (JSObject) -> FoundUser
    }
}
