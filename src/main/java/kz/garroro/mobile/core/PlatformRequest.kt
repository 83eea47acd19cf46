package kz.garroro.mobile.core

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import kz.garroro.mobile.common.Log

// This callback's implementations should have a default constructor
abstract class PlatformRequest<ResultType>(actor: Actor? = null) {

    /**
     * Reassigned in onRestoreInstanceState, because a request rebuilt through its no-argument
     * constructor starts with no actor.
     */
    var actor: Actor? = actor

    init {
        try {
            // Only logs when the no-argument constructor is missing; construction still succeeds,
            // so the fault shows up later, when the request is recreated.
            javaClass.getConstructor() // kotlin-default constructor
        } catch (e: Exception) {
            Log(this).error(Exception("Missing default constructor for platform result callback '${javaClass.simpleName}'", e))
        }
    }

    abstract fun run()

    abstract fun onComplete(result: ResultType)

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //Stub
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Assumes grantResults has at least as many entries as permissions, since it is indexed by
        // the same position.
        permissions.forEachIndexed { i, s ->
            //We need to remember which runtime permission was denied - for the case, when user also mark the permission as such that should not be shown again
            if (grantResults[i] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, s)) {
                // Denied with no rationale to show means the user also chose not to be asked
                // again, so this is remembered for later requests.
                AppPreferences.setPermissionRequestDenied(s)
            }
        }

        // Runs after the denied permissions are recorded, so the subclass hook sees the stored
        // state already updated.
        onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    protected open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        //Stub
    }

    open fun onSaveInstanceState(state: Bundle) {
        //Stub
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    open fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        this.actor = actor
    }
}
