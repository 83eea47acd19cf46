/*
 * Requests runtime permissions for a weakly held FragmentActivity and reports the outcome through
 * the stored callback and the optional listener. The init block wires three return paths: the
 * permission launcher and the activity-result launcher both route into PermissionResultCallback,
 * and a fragment result listener under PERMISSION_REQUEST_RESULT_KEY catches the in-app alert.
 * requestPermissions fills pendingPermissions and resultCallback, which every later path reads, so
 * both belong to the latest request only. The return paths end in dispatchResult, which turns a
 * permission-to-granted map into Granted or Canceled.
 */
package app.mapping8

import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.permissions.api.PermissionListener
import app.permissions.api.PermissionRequestApi
import app.result5.Canceled
import app.result5.Granted
import app.result5.PermissionResult
import app.frame.config.CameraPermissionType as PermissionSource
import androidx.fragment.app.FragmentActivity
import android.content.Intent
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import util.listenForResult
import java.lang.ref.WeakReference

class PermissionRequester(
    val activityRef: WeakReference<FragmentActivity>,
) : PermissionRequestApi {

    val systemPermissionLauncher: ActivityResultLauncher<Array<String>>?
    val customPermissionLauncher: ActivityResultLauncher<Intent>?
    val pendingPermissions: ArrayList<String> = ArrayList()
    /**
     * Overwritten by every requestPermissions call; while it is null, dispatchResult reports to no
     * one, listener included, because the safe call skips building the result.
     */
    var resultCallback: ((PermissionResult) -> Unit)? = null
    var title: String? = null
    var message: String? = null
    var messageResId: Int? = null
    var titleResId: Int? = null
    var buttonText: String? = null
    var requestInFlight: Boolean = false
    var showCustomDialog = false
    var rationaleAction: (() -> Unit)? = null
    var listener: PermissionListener? = null

    init {
        // Activity result launchers must be registered before the activity reaches STARTED, so
        // this object has to be created early in the activity's lifecycle.
        systemPermissionLauncher = activityRef.get()?.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionResultCallback(this@PermissionRequester, 0)::onActivityResult
        )
        customPermissionLauncher = activityRef.get()?.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            PermissionResultCallback(this@PermissionRequester, 1)::onActivityResult
        )
        activityRef.get()?.apply {
            // The alert's result is answered by re-reading the actual grant state of
            // pendingPermissions, not by which button was pressed.
            supportFragmentManager.listenForResult(
                requestKey = PERMISSION_REQUEST_RESULT_KEY,
                lifecycleOwner = this,
                callback = { _, _ ->
                    dispatchResult(
                        pendingPermissions.associateWith {
                            ContextCompat.checkSelfPermission(this, it) == PERMISSION_GRANTED
                        },
                        PermissionSource.CUSTOM
                    )
                }
            )
        }
    }



    override fun requestPermissions(
        permissions: List<String>,
        callback: ((PermissionResult) -> Unit)?
    ) {
        this.resultCallback = callback
        pendingPermissions.clear()
        pendingPermissions.addAll(permissions)
        // With the activity gone nothing runs and the stored callback is never called. An empty
        // list takes the else branch, whose empty map dispatchResult drops, so no result is
        // delivered either.
        activityRef.get()?.let { activity ->
            when {
                pendingPermissions.any { permission ->
                    ContextCompat.checkSelfPermission(activity, permission) != PERMISSION_GRANTED
                } -> {
                    if (pendingPermissions.any { permission ->
                            activity.shouldShowRequestPermissionRationale(permission)
                        }) {
                        activityRef.get()?.let { host ->
                            host.lifecycleScope.launch { showPermissionDialog(this@PermissionRequester, host) }
                        }
                    } else {
                        listener?.onRequestStarted(source = "system")
                        systemPermissionLauncher?.launch(pendingPermissions.toTypedArray())
                    }
                }

                else -> dispatchResult(
                    pendingPermissions.associateWithTo(mutableMapOf()) { true },
                    source = PermissionSource.SYSTEM
                )
            }
        }
    }

    fun dispatchResult(
        result: Map<String, Boolean>,
        source: PermissionSource
    ) {
        // Example: {CAMERA=true, RECORD_AUDIO=false} gives Granted([CAMERA]), because a partial
        // grant counts as granted and lists only the granted names. All false gives
        // Canceled(source), and an empty map returns without any callback.
        if (result.isEmpty()) return
        val granted = result.entries
            .filter { it.value }
            .map { it.key }
        resultCallback?.invoke(
            if (granted.isEmpty()) {
                listener?.onCanceled(source)
                Canceled(source)
            } else {
                listener?.onGranted(granted, source)
                Granted(ArrayList(granted))
            }
        )
    }
}
