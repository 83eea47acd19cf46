/*
 * Maps strings to clear types; only "all" matches, and anything else, null included, gives null.
 */
package kz.garroro.mobile.core.app

enum class ClearEventType(
    val type: String
) {
    ALL("all");

    companion object {
        fun fromStringValue(value: String?): ClearEventType? {
            return values().find { it.type == value }
        }
    }

}
