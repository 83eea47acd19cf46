/*
 * Close variant of a confirm response, carrying an optional status and a required free-form JSON
 * ext object.
 */
package confirm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.confirm.ConfirmResponse.Close")
data class Close(
    val status: String? = null,
    val ext: JsonObject
) : ConfirmResponse()
