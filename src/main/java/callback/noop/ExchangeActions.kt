/*
 * Background task holding a price label formatter. start and stop always succeed and do nothing.
 */
package callback.noop

import account.ui.PriceLabelFormatter
import task.BackgroundTask

class ExchangeActions(
    val exchangeGateWay: PriceLabelFormatter
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)
}
