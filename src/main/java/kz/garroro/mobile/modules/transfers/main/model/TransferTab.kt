/*
 * Maps the two transfer screen tabs to their string keys and back.
 */
package kz.garroro.mobile.modules.transfers.main.model

enum class TransferTab(val value: String) {
    MAIN("transfers"),
    HISTORY("history")
    ;

    companion object {
        /**
         * Returns null for null or unknown input, e.g. "history" gives HISTORY.
         */
        fun fromStringValue(v: String?): TransferTab? {
            return values().firstOrNull { it.value == v }
        }
    }
}
