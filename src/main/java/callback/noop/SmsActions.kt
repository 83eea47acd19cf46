/*
 * Background task holding an SMS repository and an analytics tracker. start and stop always return
 * success immediately.
 */
package callback.noop

import account.ui.AnalyticsTracker
import app.sms2.SmsRepository
import task.BackgroundTask

class SmsActions(
    val smsGateWay: SmsRepository,
    val logger: AnalyticsTracker
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)
}
