package app.scenario

/**
 * The outcome of confirming fingerprint setup in the settings flow: the older settings'
 * FingerprintSetConfirmResult (SUCCEED, CANCELLED, UNAUTHORIZED, in that order), plus UNSUPPORTED,
 * which the newer flow answers by going back to the settings with the default alert.
 */
enum class ResultStatus {
    SUCCEED,
    CANCELLED,
    UNAUTHORIZED,
    UNSUPPORTED
}
