/*
 * Holds an AlipayOpayRepository passed at construction, exposed read-only as alipayOpayGateway.
 */
package app.payment2

import app.coroutine.flow.AlipayOpayRepository

class OpayGatewayProvider(
    val alipayOpayGateway: AlipayOpayRepository
)
