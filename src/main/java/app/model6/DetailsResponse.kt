package app.model6

import kotlinx.serialization.Serializable

/**
 * The details of an OPay account action: the action's key and, when given, its type.
 */
@Serializable
data class DetailsResponse(
    val type: String? = null,
    val key: String
)
