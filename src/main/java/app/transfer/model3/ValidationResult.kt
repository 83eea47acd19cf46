package app.transfer.model3

/**
 * FieldKind case carrying the list of form fields to validate.
 */
internal class ValidationResult(val validation: List<app.FormField>) : FieldKind()
