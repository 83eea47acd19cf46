package markers

/**
 * Marks a member that intentionally does nothing (an override that drops what it is given, as
 * MaskedEditTextField.setOnFocusChangeListener does). Documentation only; kept in the class file.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.BINARY)
annotation class NoOp
