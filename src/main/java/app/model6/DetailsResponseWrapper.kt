package app.model6

import dtos.error.BaseErrorResponse
import kotlinx.serialization.Serializable

/**
 * The answer of the OPay details request: the details, or the error the server sent. Both fields
 * default to null, so either, both or neither may arrive.
 */
@Serializable
data class DetailsResponseWrapper(
    val data: DetailsResponse? = null,
    val error: BaseErrorResponse? = null
)
