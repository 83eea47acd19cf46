package chat

/**
 * Kind of tooltip the chat socket asks to show, by its wire code; a code that matches no entry
 * reads as UNKNOWN.
 */
enum class TooltipType(val code: String) {
    UNKNOWN("unknown"),
    // The tooltip app.state5.Connector answers with its ResponseState; the wire code is chosen
    // (no caller names it).
    SHOW_TOOLTIP("show_tooltip"),
}
