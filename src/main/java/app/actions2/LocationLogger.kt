package app.actions2

import app.analytics16.WorkerApi
import logging.BackgroundTask

/**
 * The analytics logger is held but never used; both lifecycle calls succeed without doing
 * anything.
 */
class LocationLogger(
    val analyticsLogger: WorkerApi
) : BackgroundTask {

    // No-op; always reports success.
    override fun start(): Result<Unit> = Result.success(Unit)

    // No-op; always reports success.
    override fun stop(): Result<Unit> = Result.success(Unit)
}
