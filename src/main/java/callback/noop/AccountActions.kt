/*
 * Background task holding an account mapper and an analytics tracker. start and stop do nothing
 * and always return success.
 */
package callback.noop

import account.ui.AccountListMapper
import account.ui.AnalyticsTracker
import task.BackgroundTask

class AccountActions(
    val accountGetWay: AccountListMapper,
    val logger: AnalyticsTracker
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)
}
