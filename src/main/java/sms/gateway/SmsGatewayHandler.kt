/*
 * Background task that holds an SmsRepository; start and stop both return success without using
 * it.
 */
package sms.gateway

import app.remote2.SmsRepository
import ds.BackgroundTask

class SmsGatewayHandler(
        val smsGateWay: SmsRepository
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
