package app.transfer.phone

/**
 * Result of validating a phone transfer recipient: [Complete], [Incomplete] or [Error].
 */
abstract class PhoneValidationResult
