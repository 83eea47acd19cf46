/*
 * Reads push preferences from a PushPrefsSource, turning stored strings into a PushState or a
 * Boolean; start is delegated to the source.
 */
package app.push3

import app.model9.PushState
import push.remote.PushPrefsSource
import tasks.BackgroundTask

class PushSettingsRepository(val dataSource: PushPrefsSource) : BackgroundTask {

    override fun start(): Result<Unit> = dataSource.start()

    override fun stop(): Result<Unit> = Result.success(Unit)

    fun getPushState(): PushState? {
        val value = dataSource.getValue("push_state_param_new")
        // Null when no entry's value equals the stored string.
        return PushState.entries.find { state -> state.value == value }
    }

    /**
     * Null when nothing is stored; any stored text other than "true" (ignoring case) reads as
     * false.
     */
    fun isCustomPushSoundEnabled(): Boolean? =
        dataSource.getValue("is_custom_push_sound_enabled_param")?.toBoolean()
}
