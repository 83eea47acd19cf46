/*
 * Validation result variant that carries a single message string.
 */
package app.transfer2

internal data class InvalidResult(val message: String) : ValidationResult
