/*
 * Serializable wrapper that holds a validation response in a data field, under a fixed serial
 * name.
 */
package belvevo.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import braleRia.validation.ValidationResponse

@Serializable
@SerialName("kz.garroro.mobile.belvevo.data.dtos.ValidationResponseWrapper")
public data class ValidationResponseWrapper(
    public val data: ValidationResponse,
)
