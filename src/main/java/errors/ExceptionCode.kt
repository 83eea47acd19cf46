package errors

/**
 * Error codes of a failed payment call. app.payments.SwitchMappings switches on KEY_RISK_EXCEPTION
 * alone; the other codes are named nowhere in the sources, so only this one is written.
 */
enum class ExceptionCode {
    KEY_RISK_EXCEPTION,
}
