/*
 * Holds an optional Command and an optional BaseError, each defaulting to null when absent from
 * the input.
 */
package externalcard.model

import base.error.BaseError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.external_card.data.dtos.AddCardResponseWrapper")
data class AddCardResponseWrapper(val data: Command? = null, val error: BaseError? = null)
