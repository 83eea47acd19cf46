/*
 * Holds a CardListProcessor without using it; start and stop do nothing and always report success.
 */
package app.callbacks2

import app.analytics9.CardListProcessor
import ds.BackgroundTask

internal class AccountsSource(private val accountsGateWay: CardListProcessor) : BackgroundTask {
    override fun stop(): Result<Unit> = Result.success(Unit)
    override fun start(): Result<Unit> = Result.success(Unit)
}
