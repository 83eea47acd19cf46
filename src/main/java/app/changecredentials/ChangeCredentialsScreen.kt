package app.changecredentials

/**
 * The screens of the credentials change flow, as its analytics events name them; [alias] is the
 * value sent as the event's "screen" parameter.
 */
enum class ChangeCredentialsScreen(val alias: String) {
    PIN_CODE_CHECK("pin_code_check"),
}
