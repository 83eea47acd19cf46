/*
 * Handles the outcome of a geolocation permission request made for a web page, answering the page
 * through JavaScript callbacks and updating the shared web permission controller. onComplete acts
 * only on request code 12 with a WebPageFragment host. A grant with GPS enabled calls the success
 * function. A grant with GPS off calls the cancel function and then offers a dialog that leads to
 * the location settings screen. A denial calls the cancel function, logs whether fine location is
 * held anyway and records the permission as refused. The callback names, dialog title and
 * description go through a bundle, and the actor is supplied again on restore.
 */
package kz.garroro.web.webview_impl.legacy.callback

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import kz.garroro.mobile.core.web.WebPageFragment
import kk.FlowUtils as PermissionUtils
import web.miniapp.DravoLixFragment3 as DravoLixFragment
import kz.garroro.mobile.R
import tz.LogEvent
import v30.Actor
import app.callback4.PermissionsCallback as PermissionCallback
import ww0.AppServices
import app.kid.AlertDialogBuilder

class GeolocationPermissionRequestCallback(
    var actor: Actor? = null,
    private var successCallback: String? = null,
    private var cancelCallback: String? = null,
    private var title: String? = null,
    private var description: String? = null,
) : PermissionCallback() {
    @Suppress("CheckResult")
    private fun goToLocationSetting(title: String?, description: String?) {
        // The system location settings screen opens only after the user picks the settings button
        // in the dialog built by openIntent.
        val goSettingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        openIntent(goSettingsIntent, title, description)
    }

    @Suppress("CheckResult")
    private fun openIntent(intent: Intent, title: String?, description: String?) {
        // Without a context no dialog is shown. The given title and description are passed
        // together with string resources for the title and message.
        actor?.getContextOrNull()?.let { context ->
             AlertDialogBuilder(
                null,
                title,
                R.string.geolocation_permission_title,
                description,
                R.string.open_settings_for_granted_permission
            ).apply {
                 addButton(context.getString(R.string.cancel), null)
                 // The context is looked up again on click rather than captured, so a context that
                 // has become null by then starts nothing.
                 addButton(context.getString(R.string.settings)) { actor?.getContextOrNull()?.startActivity(intent) }
                 show(context)
            }
        }
    }

    override fun onComplete(requestCode: Int, grantResults: IntArray) {
        val fragment = actor?.fragment as? WebPageFragment
        if (fragment != null && requestCode == 12) {
            // An empty grantResults array counts as a denial and takes the else branch.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val locationManager = actor?.findTaskHost()?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                (actor?.fragment as? DravoLixFragment)?.flow?.logger?.log(LogEvent(null, "yes", false, 3), false)
                // A grant with no LocationManager or with the GPS provider off sends the page the
                // cancel function and leaves the permission controller unchanged. The "yes" log
                // above is written only when the host is also a DravoLixFragment.
                if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (successCallback != null) {
                        // String.format with %s turns successCallback "onLocOk" into the script
                        // onLocOk().
                        val jsInvoke = String.format("%s()", successCallback)
                        fragment.executeScript(jsInvoke)
                    }
                    AppServices.instance().webPermissionController.updatePermission(true)
                } else {
                    if (cancelCallback != null) {
                        val jsInvoke = String.format("%s()", cancelCallback)
                        fragment.executeScript(jsInvoke)
                    }
                    goToLocationSetting(title, description)
                }
            } else {
                if (cancelCallback != null) {
                    val jsInvoke = String.format("%s()", cancelCallback)
                    fragment.executeScript(jsInvoke)
                }
                // The denial log records whether ACCESS_FINE_LOCATION is held anyway. It is
                // skipped when there is no task host or no DravoLixFragment logger.
                actor?.findTaskHost()?.let { activity ->
                    (actor?.fragment as? DravoLixFragment)?.flow?.logger?.let { logger ->
                        val permissionGranted = PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        logger.log(LogEvent(null, "no", permissionGranted, 3), false)
                    }
                }
                // Unlike the GPS-off branch, a denial always updates the controller, with false.
                AppServices.instance().webPermissionController.updatePermission(false)
            }
        }
    }

    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        this.actor = actor
        successCallback = bundle.getString(GEOLOCATION_SUCCESS_CALLBACK)
        cancelCallback = bundle.getString(GEOLOCATION_CANCEL_CALLBACK)
        title = bundle.getString(GEOLOCATION_TITLE)
        description = bundle.getString(GEOLOCATION_DESCRIPTION)
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putString(GEOLOCATION_SUCCESS_CALLBACK, successCallback)
        state.putString(GEOLOCATION_CANCEL_CALLBACK, cancelCallback)
        state.putString(GEOLOCATION_TITLE, title)
        state.putString(GEOLOCATION_DESCRIPTION, description)
    }

    companion object {
        private const val GEOLOCATION_SUCCESS_CALLBACK = "kz.garroro.mobile.GeolocationPermissionRequestCallback#successCallback"
        private const val GEOLOCATION_CANCEL_CALLBACK = "kz.garroro.mobile.GeolocationPermissionRequestCallback#cancelCallback"
        private const val GEOLOCATION_TITLE = "kz.garroro.mobile.GeolocationPermissionRequestCallback#title"
        private const val GEOLOCATION_DESCRIPTION = "kz.garroro.mobile.GeolocationPermissionRequestCallback#description"
    }
}
