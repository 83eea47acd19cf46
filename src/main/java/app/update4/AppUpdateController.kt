/*
 * Owns the Play Core AppUpdateManager for one activity, along with the install listener, snackbar
 * result handler and error logger used by the other in-app update classes. Constructing it
 * registers an UpdateLifecycleObserver, mode 3, on the activity's lifecycle.
 */
package app.update4

import app.update4.UpdateLifecycleObserver
import app.callback.ErrorLogger
import app.keys2.ParcelHelpers
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow

class AppUpdateController(val activity: SingleActivity) {

    val updateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)

    val errorReporter: ErrorLogger = ParcelHelpers.wrapClassOf(this)

    val installListener = InstallStatusListener(this)

    /**
     * Mode 0 makes this callback handle snackbar results; it is passed to every restart snackbar
     * shown.
     */
    val resultHandler = UpdateFlowCallback(this, 0)

    init {
        activity.lifecycle.addObserver(UpdateLifecycleObserver(this, 3))
    }

    fun getCurrentModuleName(): String? {
        // Null when the activity has no current flow, and that null is passed on as the module
        // name in analytics events.
        return activity?.currentFlow?.moduleName
    }

}
