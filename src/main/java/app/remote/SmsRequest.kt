package app.remote

import app.gateway.SmsGateway

/**
 * One request for the checkout's SMS code, run by the gateway's executor.
 */
class SmsRequest(
    private val gateway: SmsGateway,
    private val endpoint: String,
    private val transferId: String,
) : suspend () -> Unit {
    override suspend fun invoke() = gateway.requestSms(endpoint, transferId)
}
