package chat

/**
 * Kind of tooltip the chat socket asks to show, by its wire code; a code that matches no entry
 * reads as UNKNOWN.
 */
enum class TooltipType(val code: String) {
    UNKNOWN("unknown"),
}
