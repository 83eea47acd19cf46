package transfer.actions

/**
 * How a transfer is confirmed, by the server's value (the domestic transfers' confirm action "type"):
 * no confirmation, or an SMS code. `app.mapping.JsonModelMapper` maps an unknown value to [NONE].
 */
enum class StatusType(val value: String) {
    NONE("none"),
    SMS("sms"),
}
