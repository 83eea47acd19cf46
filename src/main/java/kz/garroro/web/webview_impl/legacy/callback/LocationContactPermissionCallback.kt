/*
 * Passes the outcome of a location permission request to the geolocation state of a
 * DravoLixFragment, so that the web content's pending geolocation request gets its answer. Both
 * outcomes are logged with the stored origin and sent to the web permission controller. Only the
 * origin is persisted; the actor is supplied again on restore.
 */
package kz.garroro.web.webview_impl.legacy.callback

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import kk.FlowUtils as PermissionUtils
import web.miniapp.DravoLixFragment3 as DravoLixFragment
import tz.LogEvent
import v30.Actor
import app.callback4.PermissionsCallback as PermissionCallback
import ww0.AppServices

class LocationContactPermissionCallback(
    var actor: Actor? = null,
    var origin: String? = null,
) : PermissionCallback() {
    override fun onComplete(requestCode: Int, grantResults: IntArray) {
        val fragmentActor = actor?.fragment as? DravoLixFragment
        // Only acts on request code 12 and only when the host is a DravoLixFragment.
        if (fragmentActor != null && requestCode == 12) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fragmentActor.flow?.logger?.log(
                    LogEvent(origin, "yes", false, 1),
                    false
                )
                AppServices.instance().webPermissionController.updatePermission(true)
                val geolocationState = fragmentActor.geolocationState
                // On a grant, the stored callback gets the saved origin, true and false only while
                // the state reports the fragment's actor as the active host. Otherwise the pending
                // request is cleared and the callback is not called.
                if (geolocationState.isHostActive(fragmentActor.actor)) {
                    fragmentActor.geolocationState.let {
                        it.callback?.invoke(it.origin, true, false)
                    }
                } else {
                    fragmentActor.geolocationState.clearPending(fragmentActor)
                }
            } else {
                // The log flag is true only when baseActivity exists and the permission check
                // passes: a null baseActivity yields null, and null == true is false.
                fragmentActor.flow?.logger?.log(
                    LogEvent(
                        origin,
                        "no",
                        fragmentActor.baseActivity?.let {
                            PermissionUtils.hasPermission(it, Manifest.permission.ACCESS_FINE_LOCATION)
                        } == true,
                        1
                    ),
                    false
                )
                AppServices.instance().webPermissionController.updatePermission(false)
                val geolocationState = fragmentActor.geolocationState
                // On denial the callback gets false whether or not the host is active; a null
                // callback leaves the request unanswered.
                geolocationState.callback?.invoke(geolocationState.origin, false, false)
            }
        }
    }

    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        this.actor = actor
        // Without the key, origin comes back null, and later log events carry a null origin.
        origin = bundle.getString(STATE_ORIGIN)
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putString(STATE_ORIGIN, origin)
    }

    companion object {
        private const val STATE_ORIGIN = "kz.garroro.mobile.core.web#origin"
    }
}
