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

    /**
     * Whether the custom push sound is on, resolved as PushStateSyncer does without an explicit choice: only
     * when the config allows it and gives sound data, the stored user choice first, else the config's default.
     */
    fun checkCustomSoundEnabled(): Boolean {
        val soundData = config.soundData
        return if (config.soundEnabled && soundData != null) {
            preferencesGateway.isCustomPushSoundEnabled() ?: soundData.defaultValue
        } else {
            false
        }
    }
}
