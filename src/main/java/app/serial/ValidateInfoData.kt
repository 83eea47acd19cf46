/*
 * Serializable info block with an optional title and description plus a list of actions.
 */
package app.serial

import app.facecheck.model.ActionData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is optional, and a missing actions key decodes as an empty list rather than null.
 */
@Serializable
@SerialName("kz.garroro.mobile.international_transfers.data.dtos.response.ValidateInfoData")
data class ValidateInfoData(val title: String? = null, val description: String? = null, val actions: List<ActionData> = emptyList())
