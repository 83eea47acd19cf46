package app.callbacks2

import app.analytics9.CardListProcessor
import task.BackgroundTask

/**
 * Both operations succeed at once and never touch the held gateway.
 */
class AccountsSource(private val accountsGateWay: CardListProcessor) : BackgroundTask {
    override fun clear(): Result<Unit> = Result.success(Unit)
    override fun load(): Result<Unit> = Result.success(Unit)
}
