package app.call3

import android.content.Context

/**
 * A device check that CallStateController runs once in the background when it is made (its
 * analytics member, ModuleFactory case 4: app.probe.InstalledAppsProbe).
 */
interface StateProcessor {
    suspend fun collectChecks(context: Context)
}
