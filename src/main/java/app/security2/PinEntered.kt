package app.security2

import results.FingerprintPinCheckResult

/**
 * Carries the PIN the user entered as the accepted FingerprintPinCheckResult.
 */
class PinEntered(val pinCode: String) : FingerprintPinCheckResult()
