/*
 * Decides whether the device's push-related state must be sent to the server, and if so, sends it
 * and records what was sent. syncPushState reads the current token, notification and microphone
 * permissions, full-screen-intent ability, sound setting, build info and locale. It compares each
 * one with values stored under fixed keys in preferencesGateway.dataSource. It uploads an AppInfo
 * through networkGateway when any value differs, when the last sync is older than the expiration
 * period, or when force is set. The stored values are written only after the upload succeeds.
 * start and stop do nothing.
 */
package app.notifications

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import app.json.JsonUtils.wrapJson
import app.model9.AppInfo
import app.model9.PushState
import app.navigation3.BadgesRepositoryImpl
import app.notifications2.NotificationBridge
import app.push.PushServiceConfig
import push.PushTokenProvider
import app.push3.PushSettingsRepository
import app.push3.PushSyncRepository
import app.security.TicketStore
import quaribex.PushLog
import ds.BackgroundTask
import kotlin.time.Duration.Companion.days

class PushStateSyncer(
    private val networkGateway: PushSyncRepository,
    private val messagingServiceGateway: PushTokenProvider,
    private val permissionGateway: NotificationBridge,
    private val preferencesGateway: PushSettingsRepository,
    private val config: PushServiceConfig,
    private val delegate: BadgesRepositoryImpl,
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * force skips the comparison and always uploads. A null micPermission skips the mic-requested
     * check and leaves that stored flag as it is. A non-null customPushSoundEnabled overrides the
     * resolved sound setting.
     */
    suspend fun syncPushState(
        force: Boolean,
        micPermission: Boolean? = null,
        customPushSoundEnabled: Boolean? = null,
    ): Result<Unit> {
        return runCatching {
            // Without a stored ticket, the call returns success without reading or uploading
            // anything.
            if (TicketStore.loadTicket() == null) {
                return@runCatching
            }
            val pushState = preferencesGateway.getPushState()
            val pushToken = PushTokenProvider.fetchPushToken() as String?
            val buildInfo = delegate.badgesSyncHelper
            val appNotification = permissionGateway.notificationManager.areNotificationsEnabled()
            val microphonePermissionGranted = permissionGateway.context.checkSelfPermission(
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED

            // canUseFullScreenIntent exists only from API 34. On older versions, or when the call
            // throws (the error is logged), the ability is reported as true.
            val canUseFullScreenIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                runCatching { permissionGateway.notificationManager.canUseFullScreenIntent() }
                    .getOrElse {
                        PushLog.log.onError(it)
                        true
                    }
            } else {
                true
            }

            // A missing or unparsable stored date becomes Long.MIN_VALUE, so the freshness check
            // below fails and an upload follows.
            val syncDateAt = preferencesGateway.dataSource.getValue("push_sync_date")?.toLongOrNull() ?: Long.MIN_VALUE
            // A stored null, ENABLED or DENIED follows the system notification switch. Any other
            // stored state maps to DISABLED whatever the system setting is.
            val pushState2 = when (pushState) {
                null, PushState.ENABLED, PushState.DENIED -> if (appNotification) {
                    PushState.ENABLED
                } else {
                    PushState.DENIED
                }
                else -> PushState.DISABLED
            }
            val soundData = config.soundData
            val settingEnabledLocal = preferencesGateway.isCustomPushSoundEnabled()
            // An explicit argument wins. Otherwise the stored setting, falling back to the config
            // default, applies only when the config enables sounds and provides sound data; in
            // every other case the result is false.
            val resolvedSound = customPushSoundEnabled ?: if (config.soundEnabled && soundData != null) {
                preferencesGateway.isCustomPushSoundEnabled() ?: soundData.defaultValue
            } else {
                false
            }

            // expiration_period is read in days from the pushServiceMiniapp config. If it is
            // absent, the period defaults to 1 day.
            val expirationDaysValue = config.appSettings.getMiniAppConfig("pushServiceMiniapp")
                ?.wrapJson()
                ?.getIntOpt("expiration_period")

            val expirationPeriod = expirationDaysValue?.days ?: 1.days


            // Each flag from here on is true when the stored value equals the current one, and
            // isUpToSync requires all of them to be true.
            val tokenChanged = preferencesGateway.dataSource.getValue("push_token") == pushToken
            // Example: a sync stored at time T with a 1-day period passes until T + 86,400,000 ms;
            // after that this is false and an upload is triggered.
            val syncedLongerAgo = syncDateAt + expirationPeriod.inWholeMilliseconds >= System.currentTimeMillis()
            val microphoneChanged = (preferencesGateway.dataSource.getValue("push_is_microphone_permission_granted")?.toBoolean() ?: false) == microphonePermissionGranted
            val pushStateChanged = preferencesGateway.getPushState() == pushState2
            val messengerVersionChanged = (preferencesGateway.dataSource.getValue("messenger_version")?.toIntOrNull() ?: 0) ==
                buildInfo.messengerVersion
            val buildVersionChanged = (preferencesGateway.dataSource.getValue("build_version")?.toIntOrNull() ?: 0) == buildInfo.buildVersion &&
                preferencesGateway.dataSource.getValue("app_version") == buildInfo.appVersion
            val canUseFullScreenIntentChanged = (preferencesGateway.dataSource.getValue("can_use_full_screen_intent")?.toBoolean() ?: false) == canUseFullScreenIntent
            // When micPermission is null, this check always passes.
            val isMicrophonePermissionRequestedChanged = if (micPermission != null) {
                preferencesGateway.dataSource.getValue("is_mic_permission_requested")?.toBoolean() == micPermission
            } else {
                true
            }
            val customPushSoundChanged = settingEnabledLocal == resolvedSound
            val locale = delegate.getLocale()
            val localeChanged = preferencesGateway.dataSource.getValue("locale") == locale.language

            val isUpToSync = tokenChanged &&
                syncedLongerAgo &&
                microphoneChanged &&
                pushStateChanged &&
                messengerVersionChanged &&
                buildVersionChanged &&
                canUseFullScreenIntentChanged &&
                isMicrophonePermissionRequestedChanged &&
                customPushSoundChanged &&
                localeChanged

            // Any single mismatch, an expired sync date, or force leads to a full upload of the
            // current state.
            if (force || !isUpToSync) {
                val appInfoPushServiceItem = AppInfo(
                    pushToken = pushToken.orEmpty(),
                    isPushEnabled = pushState2 == PushState.ENABLED,
                    isMicEnabled = microphonePermissionGranted,
                    canUseFullScreenIntent = canUseFullScreenIntent,
                    isPushPermissionEnabled = appNotification,
                    isMicPermissionRequested = if (microphonePermissionGranted) true else micPermission,
                    isCustomPushSoundEnabled = resolvedSound
                )

                // Cancels any upload still running and starts a new one
                networkGateway.launchSingleIO(appInfoPushServiceItem).await().getOrThrow()

                // These writes run only after the upload completed. getOrThrow turns a failed
                // upload into a failed Result and skips them, so the next call compares against
                // the old values and retries. A null token leaves the previously stored token in
                // place.
                pushToken?.let { preferencesGateway.dataSource.putValue("push_token", it) }


                preferencesGateway.dataSource.putValue("push_state_param_new", pushState2.value)
                preferencesGateway.dataSource.putValue("push_is_microphone_permission_granted", microphonePermissionGranted.toString())
                preferencesGateway.dataSource.putValue("messenger_version", buildInfo.messengerVersion.toString())
                preferencesGateway.dataSource.putValue("build_version", buildInfo.buildVersion.toString())
                buildInfo.appVersion?.let { preferencesGateway.dataSource.putValue("app_version", it) }
                preferencesGateway.dataSource.putValue("push_sync_date", System.currentTimeMillis().toString())
                preferencesGateway.dataSource.putValue("can_use_full_screen_intent", canUseFullScreenIntent.toString())
                if (micPermission != null) {
                    preferencesGateway.dataSource.putValue("is_mic_permission_requested", micPermission.toString())
                }
                preferencesGateway.dataSource.putValue("is_custom_push_sound_enabled_param", resolvedSound.toString())
                // The locale is read again here, so the stored language comes from this second
                // getLocale call.
                delegate.getLocale().language?.let { preferencesGateway.dataSource.putValue("locale", it) }
            }
        }
    }
}
