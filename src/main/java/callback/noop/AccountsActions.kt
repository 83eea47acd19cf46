/*
 * Background task whose start and stop always return success without side effects. It exposes the
 * tracker and vector provider it is given.
 */
package callback.noop

import account.ui.AccountListMapper
import account.ui.AnalyticsTracker
import account.ui.NoOpCallback as VectorProvider
import task.BackgroundTask

class AccountsActions(
    accountsGateWay: AccountListMapper,
    val logger: AnalyticsTracker,
    val vector: VectorProvider
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)
}
