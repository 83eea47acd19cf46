/*
 * Serializable report of whether location is mocked; the mock-app flag may be null.
 */
package app.alipay3

import kotlinx.serialization.Serializable

@Serializable
data class AlipayLocationInfoRequest(
    val isMock: Boolean,
    val hasMockLocationApp: Boolean?,
)
