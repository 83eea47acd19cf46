/*
 * LaunchUrl variant of a confirm response; its ext object must hold a url string.
 */
package confirm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.confirm.ConfirmResponse.LaunchUrl")
data class LaunchUrl(
    val ext: LaunchUrlExtResponse
) : ConfirmResponse()
