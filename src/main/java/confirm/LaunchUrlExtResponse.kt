/*
 * Ext payload of LaunchUrl; url has no default, so decoding requires it.
 */
package confirm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.confirm.LaunchUrlExtResponse")
data class LaunchUrlExtResponse(
    val url: String
)
