package app.keys2

/**
 * How a confirmation code was entered; [value] is the `inputType` parameter of the
 * code_confirmation_enter event.
 */
enum class InputType(val value: String);
