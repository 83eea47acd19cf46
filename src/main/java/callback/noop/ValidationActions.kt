/*
 * Background task whose start and stop always return success at once. Only the analytics tracker
 * is exposed as a property.
 */
package callback.noop

import account.ui.AnalyticsTracker
import account.ui.SilentCallback as ValidationGateWay
import task.BackgroundTask

class ValidationActions(
    validationGateWay: ValidationGateWay,
    val logger: AnalyticsTracker
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)
}
