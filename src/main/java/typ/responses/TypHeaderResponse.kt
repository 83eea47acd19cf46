/*
 * Serializable header DTO with an optional title and icon, each null when it is missing from the
 * input.
 */
package typ.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.confirm.typ.TypHeaderResponse")
internal data class TypHeaderResponse(
    val title: String? = null,
    val icon: String? = null,
)
