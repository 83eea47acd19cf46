package analytics

/**
 * The button the user pressed on a messenger permission banner or prompt. [value] is what analytics
 * receives as "button_id".
 */
enum class ButtonId(val value: String) {
    ALLOW("allow"),
    CLOSE("close"),
    NOT_NOW("not_now"),
    SETTINGS("settings"),
}
