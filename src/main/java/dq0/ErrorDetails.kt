package dq0

/**
 * Remote-config details of an OPay error: an optional image, the action button's text and an
 * alternate message for the unavailable-service dialog.
 */
data class ErrorDetails(
    val imageUrl: String? = null,
    val buttonText: String? = null,
    val message: String? = null,
)
