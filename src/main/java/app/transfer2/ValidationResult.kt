package app.transfer2

/**
 * The outcome of checking one field of a transfer (the amount, the phone or card number, the
 * holder's name): either [NoValidationError] or an [InvalidResult] carrying the message to show.
 */
sealed interface ValidationResult

/** The field passed its check. */
object NoValidationError : ValidationResult
