package inputconfig

/**
 * The length rule of a text input (LambdaAction's text field callback): a new value is taken only
 * when it is at most [maxLength] characters long, and [hasMaxLength] is set.
 */
class InputConfig(val hasMaxLength: Boolean, val maxLength: Int)
