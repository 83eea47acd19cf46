package app.notifications

import app.push.PushServiceConfig
import app.push3.PushSettingsRepository
import ds.BackgroundTask

/**
 * Both lifecycle calls report success without using the settings or config.
 */
class PushConfigTask(
    private val preferencesGateway: PushSettingsRepository,
    private val config: PushServiceConfig,
) : BackgroundTask {
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }
}
