package app.barcode

/**
 * How a subscription notifies its user. PUSH, SMS and EMAIL carry the server's strings (as in the
 * older payments' NotificationType); UNKNOWN stands for a string this client does not know.
 * Parcelled by ordinal (SwitchingParcelCreator), so the order is fixed.
 */
enum class NotificationType(override val value: String) : ServerValue {
    UNKNOWN("unknown"),
    PUSH("push"),
    SMS("sms"),
    EMAIL("email");

    companion object {
        /** The entry of a server string; null for null or an unknown string. */
        @JvmStatic
        fun fromValue(value: String?): NotificationType? = values().firstOrNull { it.value == value }
    }
}
