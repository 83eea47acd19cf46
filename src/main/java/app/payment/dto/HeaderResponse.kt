package app.payment.dto

import kotlinx.serialization.Serializable

/**
 * Represents the Header.
 */
@Serializable
data class HeaderResponse(
    val logo: String? = null,
    val text: String? = null
)
