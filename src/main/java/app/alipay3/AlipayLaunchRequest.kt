/*
 * Serializable request body for a launch call, carrying coordinates, location info, an optional
 * region and whether to update accounts.
 */
package app.alipay3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.data.dtos.launch.AlipayLaunchRequest")
data class AlipayLaunchRequest(
    val latitude: Double,
    val longitude: Double,
    val androidLocationInfo: AlipayLocationInfoRequest,
    val region: String? = null,
    val updateAccounts: Boolean,
)
