package analytics.model

/**
 * The control a confirmation code was entered with; [value] is the `button` parameter of the
 * code_confirmation_enter event.
 */
enum class ButtonType(val value: String) {
    PASTE_FROM_SMS("paste_from_sms");
}
