/*
 * Region entry with id, name, optional icon URL and currency; encoded by
 * AlipayRegionResponseSerializer, and shouldCallSdk defaults to true.
 */
package alipay

import kotlinx.serialization.Serializable

@Serializable(with = AlipayRegionResponseSerializer::class)
data class AlipayRegionResponse(
  val id: String,
  val name: String,
  val iconUrl: String? = null,
  val currency: AlipayCurrencyResponse,
  val shouldCallSdk: Boolean = true
)
