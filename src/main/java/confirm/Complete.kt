/*
 * Complete variant of a confirm response; status may be omitted, but decoding fails when ext is
 * missing.
 */
package confirm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.confirm.ConfirmResponse.Complete")
data class Complete(
    val status: String? = null,
    val ext: JsonObject
) : ConfirmResponse()
