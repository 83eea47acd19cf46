package fingerprint

/**
 * What the entrance's fingerprint step hands EntranceFlow.onFingerprintSet: app.entrance2's
 * FingerprintSet (start the prompt) or FingerprintCancel (the step is canceled), both
 * EntranceActions.
 */
typealias FingerprintResult = app.entrance2.EntranceAction
