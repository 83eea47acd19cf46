/*
 * A FieldKind outcome holding the validation entries as plain strings.
 */
package app.transfer.model3

class ValidationResult(val validation: List<String>) : FieldKind()
