package app.action

/**
 * What a group toggle did (the groups screen's sign-in protection switch). [value] is what
 * analytics receives as "action", as the settings toggles send "turn_on"/"turn_off".
 */
enum class ActionInfo(val value: String) {
    TURN_ON("turn_on"),
    TURN_OFF("turn_off"),
}
