package app.security2

/**
 * Outcome of the new PIN code confirmation during fingerprint set-up, handed to the change
 * credentials flow; the results.FingerprintPin* kinds extend it.
 */
abstract class PincodeInput
