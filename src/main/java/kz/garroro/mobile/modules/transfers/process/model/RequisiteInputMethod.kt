package kz.garroro.mobile.modules.transfers.process.model

enum class RequisiteInputMethod(val alias: String) {
    MANUAL_CARD("manual-card"),
    MANUAL_PHONE("manual-phone"),

    PICK_CONTACT("pick-contact"),

    SCAN_CARD_NFC("scan-card-nfc"),

    SCAN_CARD_CAMERA("scan-card-camera"),

    SAVED_REQUISITE("saved-requisite");

    /** The alias under the names the newer layer reads it by (lookup key, request code). */
    val key: String get() = alias
    val code: String get() = alias

    companion object {
        /**
         * Matching is exact and case-sensitive against alias. Null or an unknown alias gives null.
         */
        fun fromStringValue(value: String?) : RequisiteInputMethod? {
            return values().find { it.alias == value }
        }
    }
}
