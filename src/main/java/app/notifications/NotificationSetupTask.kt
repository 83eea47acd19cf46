package app.notifications

import app.notifications2.NotificationBridge
import app.model9.PushState
import app.push3.PushSettingsRepository
import ds.BackgroundTask

/**
 * Both lifecycle calls report success without touching either gateway.
 */
class NotificationSetupTask(
    private val preferencesGateway: PushSettingsRepository,
    private val permissionGateway: NotificationBridge,
) : BackgroundTask {
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    /**
     * Whether push is on: the stored push state resolved as PushStateSyncer resolves it (a stored DISABLED
     * stays off; otherwise the system notification switch decides).
     */
    fun isSystemPermissionGranted(): Boolean =
        preferencesGateway.getPushState() != PushState.DISABLED && permissionGateway.areNotificationsEnabled()
}
