/*
 * Serializable launch payload in which every field is nullable with a null default, so any of them
 * may be absent when decoded.
 */
package app.alipay3

import alipay.AlipayAccountResponse
import alipay.AlipayRegionResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.data.dtos.launch.AlipayLaunchResponse")
data class AlipayLaunchResponse(
    val defaultRegion: AlipayRegionResponse? = null,
    val regions: List<AlipayRegionResponse>? = null,
    val accounts: List<AlipayAccountResponse>? = null,
    val showOpay: Boolean? = null,
    val opayUrl: String? = null,
)
