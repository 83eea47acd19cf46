package app.probe

import android.content.Context
import app.call3.CallStateController
import app.call3.StateProcessor

/**
 * The installed-apps check CallStateController starts off the main thread when it is made
 * (ModuleFactory case 4). It reads how many packages the app can see and hands the count to the
 * controller's call-state log; a failed read is reported through the controller and the check ends.
 */
class InstalledAppsProbe(
    val context: Context,
    private val log: CallStateController,
) : StateProcessor {

    @Volatile
    var installedCount: Int = -1
        private set

    override suspend fun collectChecks(context: Context) {
        try {
            installedCount = context.packageManager.getInstalledPackages(0).size
            log.logCallState("installedApps = $installedCount")
        } catch (e: Exception) {
            log.recordError(InstalledAppsProbe::class.java.simpleName, e)
        }
    }
}
