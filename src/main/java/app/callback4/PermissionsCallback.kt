/*
 * Base class for permission-request callbacks. Its init reports an error, rather than throwing,
 * when a subclass has no public no-arg constructor. onRequestPermissionsResult first records
 * permanently denied permissions, then calls onComplete, then the caller's callback.
 */
package app.callback4

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import app.dispatch3.ActorContextElement
import kz.garroro.mobile.core.AppPreferences
import logging.wrapClassOf
import androidx.core.app.ActivityCompat

abstract class PermissionsCallback {
    init {
        // Report subclasses that lack a no-arg constructor.
        try {
            javaClass.getConstructor()
        } catch (e: Exception) {
            wrapClassOf().onError(Exception("Missing default constructor for permissions callback '${javaClass.simpleName}'", e))
        }
    }

    abstract fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle)

    abstract fun onSaveInstanceState(bundle: Bundle)

    abstract fun onComplete(requestCode: Int, grantResults: IntArray)

    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        callback: () -> Unit
    ) {
        // This assumes grantResults matches permissions index by index. A denial with no rationale
        // to show is saved to preferences.
        permissions.forEachIndexed { index, permission ->
            if (grantResults[index] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                AppPreferences.setPermissionRequestDenied(permission)
            }
        }
        // The subclass handles the results before the caller's callback runs.
        onComplete(requestCode, grantResults)
        callback()
    }
}
