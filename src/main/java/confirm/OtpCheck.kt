/*
 * OtpCheck variant of a confirm response, whose required ext is decoded as OtpCheckExtResponse.
 */
package confirm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.confirm.ConfirmResponse.OtpCheck")
data class OtpCheck(
    val ext: OtpCheckExtResponse
) : ConfirmResponse()
