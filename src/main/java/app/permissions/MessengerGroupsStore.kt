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
}
