/*
 * Keeps an AlipayOpayRepository reference from its constructor, readable through
 * alipayOpayGateway.
 */
package app.payment2

import app.coroutine.flow.AlipayOpayRepository

class OpayGatewayHolder(val alipayOpayGateway: AlipayOpayRepository)
