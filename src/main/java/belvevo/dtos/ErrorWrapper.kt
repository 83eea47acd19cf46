/*
 * Serializable wrapper that puts a BaseError under an error field, with a fixed serial name.
 */
package belvevo.dtos

import base.error.BaseError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.belvevo.data.dtos.ErrorWrapper")
public data class ErrorWrapper(
    public val error: BaseError,
)
