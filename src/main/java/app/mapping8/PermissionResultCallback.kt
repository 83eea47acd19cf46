/*
 * Receives the answers of both launchers registered by PermissionRequester and turns them into a
 * permission map for its dispatchResult. callbackType tells the system permission answer apart
 * from the return of the custom activity.
 */
package app.mapping8

import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import app.frame.config.CameraPermissionType as PermissionSource
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch

// Type 0 handles the system permission request, any other type the return from the custom flow
class PermissionResultCallback(
    val owner: PermissionRequester,
    val callbackType: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(output: Any?) {
        when (callbackType) {
            0 -> with(owner) {
                val result = output as Map<String, Boolean>
                // While requestInFlight is set, a denial of every permission reopens the
                // permission dialog instead of reporting Canceled. That dialog's positive button
                // asks the system again, so each further full denial repeats this.
                if (requestInFlight) {
                    if (result.values.any { it }) {
                        dispatchResult(result, PermissionSource.SYSTEM)
                    } else {
                        activityRef.get()?.let { activity ->
                            activity.lifecycleScope.launch { showPermissionDialog(this@with, activity) }
                        }
                    }
                } else {
                    dispatchResult(result, PermissionSource.SYSTEM)
                }
            }

            else -> with(owner) {
                output as ActivityResult
                // The ActivityResult itself is ignored: grant state is re-read per permission, and
                // a lost activity counts every permission as denied, giving Canceled.
                val result =
                    pendingPermissions.associateWithTo(mutableMapOf()) { permission ->
                        activityRef.get()?.let { context ->
                            ContextCompat.checkSelfPermission(context, permission) == PERMISSION_GRANTED
                        } ?: false
                    }
                dispatchResult(result, PermissionSource.CUSTOM)
            }
        }
    }
}
