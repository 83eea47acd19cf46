/*
 * Exposes its DomesticRepository publicly as a val; start and stop do nothing and return success.
 */
package app.callbacks2

import app.remote2.DomesticRepository
import ds.BackgroundTask

class DomesticTransferService(val domesticTransferGateWay: DomesticRepository) : BackgroundTask {
    override fun stop(): Result<Unit> = Result.success(Unit)
    override fun start(): Result<Unit> = Result.success(Unit)
}
