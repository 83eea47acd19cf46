/*
 * Serializable envelope pairing a launch payload with an error; both are nullable and default to
 * null.
 */
package app.alipay3

import base.error.BaseError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.data.dtos.launch.AlipayLaunchResponseWrapper")
data class AlipayLaunchResponseWrapper(
    val data: AlipayLaunchResponse? = null,
    val error: BaseError? = null,
)
