package app.gateway2

import app.gateway.CheckoutRemoteGateway

/**
 * The checkout view model's transaction use case: the remote gateway that starts and confirms the
 * transaction.
 */
class TransferTransactionGateWayHolder(checkoutGateway: CheckoutRemoteGateway) {
    val transferTransactionGateWay: CheckoutRemoteGateway = checkoutGateway
}
