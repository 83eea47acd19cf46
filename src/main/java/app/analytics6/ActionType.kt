package app.analytics6

/**
 * What happened to a widget that carries [WidgetsAnalyticsParams]: it came into view, was clicked or
 * was closed. Parcels write it by [name]; [value] is the "action" sent with server events.
 */
enum class ActionType(val value: String) {
    VIEWED("viewed"),
    CLICKED("clicked"),
    CLOSED("closed");
}

/** The same widget action under the name some listeners use. */
typealias WidgetsActionType = ActionType
