/*
 * Enumerates search modes, each tied to the exact string the server uses for it.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class SearchMode(val serverValue: String) {
    LOCAL("local"),
    SERVER("server");

    companion object {
        /**
         * Matching is case-sensitive, and null or unknown input returns null.
         */
        fun fromStringValue(value: String?): SearchMode? {
            SearchMode.values().forEach {
                if (it.serverValue == value) {
                    return it
                }
            }
            return null
        }
    }
}
