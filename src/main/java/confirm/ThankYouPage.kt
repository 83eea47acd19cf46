/*
 * ThankYouPage variant of a confirm response, visible only within its module, whose required ext
 * decodes as TypExtResponse.
 */
package confirm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.confirm.ConfirmResponse.ThankYouPage")
internal data class ThankYouPage(
    val ext: TypExtResponse
) : ConfirmResponse()
