package app.transfers.dto

import domestic.transfer.dto.ValidationResponse
import kotlinx.serialization.Serializable

/**
 * Wraps the validation payload under a "data" key so the serializer matches a response whose body
 * nests the result one level down.
 */
@Serializable
data class ValidationResponseWrapper(
    val data: ValidationResponse
)
