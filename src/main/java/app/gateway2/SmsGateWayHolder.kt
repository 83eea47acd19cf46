package app.gateway2

import app.gateway.SmsGateway

/**
 * The checkout view model's SMS use case: the gateway that asks for the confirmation code.
 */
class SmsGateWayHolder(checkoutGateway: SmsGateway) {
    val smsGateWay: SmsGateway = checkoutGateway
}
