package app.chat

import app.analytics16.WorkerApi
import app.usecase.UseCaseLifecycle

/**
 * Start and stop always succeed; nothing is acquired or released.
 */
class DeviceUseCase(val analyticsLoggerGateway: WorkerApi) : UseCaseLifecycle {
    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
