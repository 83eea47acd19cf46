/*
 * A background task with no work of its own; start and stop always succeed.
 */
package app.chat

import app.analytics16.WorkerApi
import ds.BackgroundTask

class DeviceUseCase(val analyticsLoggerGateway: WorkerApi) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
