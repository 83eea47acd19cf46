/*
 * Serializable receipt action with an optional title, subtitle and url, each null when missing;
 * SerialName fixes the serial name of this type.
 */
package typ.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.confirm.typ.TypReceiptActionDataResponse")
internal data class TypReceiptActionDataResponse(
    val title: String? = null,
    val subtitle: String? = null,
    val url: String? = null,
)
