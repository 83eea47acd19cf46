package app.permissions

import android.content.Context
import android.content.SharedPreferences
import kotlin.Result as TaskResult
import app.task.BackgroundTask
import kz.garroro.mobile.GarroroKzApp

class MessengerGroupsStore(context: GarroroKzApp) : BackgroundTask {
    /**
     * Opened with MODE_PRIVATE as soon as the store is constructed, before initialize or warmUp
     * run.
     */
    val prefs: SharedPreferences = context.getSharedPreferences(
        "MessengerGroupsPrefs",
        Context.MODE_PRIVATE
    )

    /**
     * Nothing to prepare, so both lifecycle hooks succeed immediately.
     */
    override fun start(): TaskResult<Unit> = TaskResult.success(Unit)

    override fun stop(): TaskResult<Unit> = TaskResult.success(Unit)

    /**
     * When permission banners were last let go (NotificationPermissionUseCase writes the close time
     * under this key; PermissionBannerRequester reads it and resets it to 0); 0 when never.
     */
    fun getShowPermissionBannerLastTimeMs(): Long = prefs.getLong(SHOW_PERMISSION_BANNERS_LAST_TIME, 0L)

    fun saveShowPermissionBannerLastTimeMs(timeMs: Long) {
        prefs.edit().putLong(SHOW_PERMISSION_BANNERS_LAST_TIME, timeMs).apply()
    }

    private companion object {
        const val SHOW_PERMISSION_BANNERS_LAST_TIME = "show_permission_banners_last_time"
    }
}
