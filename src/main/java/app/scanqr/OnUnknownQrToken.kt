package app.scanqr

/**
 * Callback for a QR token not otherwise recognised, passed on as router input.
 */
data class OnUnknownQrToken(
    val appRouterInput: String
) : AdapterCallbacks {
    /** The token under the name the scanner's view model routes it by (the same router input). */
    val token: String get() = appRouterInput
}
