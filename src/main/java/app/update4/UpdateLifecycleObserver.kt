package app.update4

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.play.core.install.InstallStateUpdatedListener

/**
 * Ties an [AppUpdateController] to its activity's lifecycle (AppUpdateController's init adds it
 * with kind 3): the install status listener is registered with the update manager while the
 * activity exists, and each resume asks the manager for the current update info and hands it to
 * an [UpdateFlowCallback] of the update-info mode, which shows the "downloaded" snackbar or offers
 * a flexible update (it acts only while the activity is resumed).
 */
class UpdateLifecycleObserver(
    private val controller: AppUpdateController,
    private val kind: Int,
) : DefaultLifecycleObserver {

    private val installStateListener = InstallStateUpdatedListener { state ->
        controller.installListener.onInstallStatus(state)
    }

    override fun onCreate(owner: LifecycleOwner) {
        controller.updateManager.registerListener(installStateListener)
    }

    override fun onResume(owner: LifecycleOwner) {
        controller.updateManager.appUpdateInfo.addOnSuccessListener { info ->
            UpdateFlowCallback(controller, kind).invoke(info)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        controller.updateManager.unregisterListener(installStateListener)
    }
}
