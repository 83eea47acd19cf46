/*
 * Serializable title-value pair for a payment detail; either field stays null when it is missing.
 */
package typ.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.confirm.typ.TypPayDetailResponse")
internal data class TypPayDetailResponse(
    val title: String? = null,
    val value: String? = null,
)
