package app.payment.model

/**
 * What a payment form field reports to the server: a click, a changed value, or a completed
 * input; [value] is the string the server uses. Parcels carry the ordinal.
 */
enum class ActionType2(val value: String) {
    CLICK("click"),
    CHANGE("change"),
    COMPLETE("complete");

    companion object {
        /** The type named [value]; null for an unknown or missing one. */
        @JvmStatic
        fun fromStringValue(value: String?): ActionType2? = entries.find { it.value == value }
    }
}
