/*
 * Reads one mini app's push sound settings from the app settings: a feature flag, plus an optional
 * JSON config turned into PushSoundData.
 */
package app.push

import featureflags.isFeatureEnabled
import app.json.JsonUtils.wrapJson
import ds.BackgroundTask
import app.appsettings.updater.AppConfigManager as AppSettings

data class PushServiceConfig(val appSettings: AppSettings) : BackgroundTask {

    /**
     * Computed once when the object is built, so later settings changes do not reach it.
     */
    val soundEnabled = isFeatureEnabled(appSettings
        .getFeatures(SERVICE_NAME)
        .find { it.name == SOUND_FEATURE })

    /**
     * Rebuilt on every read. It is null without a mini app config; a missing title or caption
     * becomes an empty string and a missing default becomes false.
     */
    val soundData: PushSoundData?
        get() = appSettings.getMiniAppConfig(SERVICE_NAME)?.let {
            wrapJson(it)
        }?.let {
            PushSoundData(
                title = it.getStringOpt(SOUND_TITLE).orEmpty(),
                caption = it.getStringOpt(SOUND_CAPTION).orEmpty(),
                defaultValue = it.getBooleanOpt(SOUND_DEFAULT_VALUE) ?: false
            )
        }

    /**
     * Neither start nor stop does any work, and both always succeed.
     */
    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    private companion object {
        const val SERVICE_NAME = "pushServiceMiniapp"
        const val SOUND_FEATURE = "mobPushSound"
        const val SOUND_TITLE = "pushSoundTitle"
        const val SOUND_CAPTION = "pushSoundCaption"
        const val SOUND_DEFAULT_VALUE = "pushSoundDefaultValue"
    }
}
