package app.callbacks2

import app.remote2.DomesticRepository
import task.BackgroundTask

/**
 * Both operations succeed at once and never touch the held gateway.
 */
class DomesticTransferService(private val domesticTransferGateWay: DomesticRepository) : BackgroundTask {
    override fun clear(): Result<Unit> = Result.success(Unit)
    override fun load(): Result<Unit> = Result.success(Unit)
}
