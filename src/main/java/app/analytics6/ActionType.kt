package app.analytics6

/**
 * What happened to a widget that carries [WidgetsAnalyticsParams]: it came into view, was clicked or
 * was closed. Parcels write it by [name]; [value] is the "action" sent with server events.
 */
enum class ActionType(val value: String) {
    VIEWED("viewed"),
    CLICKED("clicked"),
    CLOSED("closed");

    companion object {

        /** The constant whose [value] is [value], or null for a missing or unknown one. */
        @JvmStatic
        fun from(value: String?): ActionType? = entries.firstOrNull { it.value == value }

        /** The same lookup by [value], under the name the action mappers and creators call. */
        @JvmStatic
        fun fromFieldType(value: String?): ActionType? = from(value)
    }
}

/** The same widget action under the name some listeners use. */
typealias WidgetsActionType = ActionType
