package app.keys2

/**
 * How a confirmation code was entered; [value] is the `inputType` parameter of the
 * code_confirmation_enter event. The constants are the ones the SMS code dialog reports
 * (app.coroutine2.SmsDialogViewModel, ValidationHandler); their values follow
 * analytics.model.ButtonType's "paste_from_sms".
 */
enum class InputType(val value: String) {
    KEYBOARD("keyboard"),
    PASTE_FROM_PUSH("paste_from_push"),
    PASTE_FROM_SMS("paste_from_sms"),
    CROSS_BUTTON("cross_button");
}
