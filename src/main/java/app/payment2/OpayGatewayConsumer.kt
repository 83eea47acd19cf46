/*
 * Carries one AlipayOpayRepository, supplied by the constructor and exposed as alipayOpayGateway.
 */
package app.payment2

import app.coroutine.flow.AlipayOpayRepository

class OpayGatewayConsumer(
    val alipayOpayGateway: AlipayOpayRepository
)
