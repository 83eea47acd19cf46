package app.scanqr

/**
 * Callback for a QR token not otherwise recognised, passed on as router input.
 */
data class OnUnknownQrToken(
    val appRouterInput: String
) : AdapterCallbacks
