/*
 * Asks for location permission on behalf of an actor and sends either a granted or a denied result
 * under platformKey, logging the user's answer as an analytics event. run shows a permission
 * dialog on the actor's fragment. The positive button starts the system request, or offers a
 * settings dialog when no rationale would be shown for either permission. Both the system
 * permission callback and an activity result with request code 8 map to the same two results.
 * checkoutStep and analyticsParameters are written to the saved state and read back after
 * recreation.
 */
package kz.garroro.mobile.feature_payments.process.view

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import df0.AppContainer
import f8.PermissionUtils
import go.AnalyticData
import go.AnalyticsParameters
import hf0.PaymentLogEvent
import jf0.PaymentLogger
import kz.garroro.mobile.R
import v30.Actor
import v30.FlowActivityHost
import app.kid.AlertDialogBuilder
import y30.PermissionGranted
import z30.ActorRequest

internal abstract class GeolocationPermissionRequest(
    actor: Actor? = null,
    private var checkoutStep: String?,
    private var analyticsParameters: AnalyticsParameters
) : ActorRequest(actor) {

    companion object {

        internal val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        const val PERMISSION_REQUEST_LOCATION = 12

        private const val CHECKOUT_STEP = "kz.garroro.mobile.feature_payments.process.view.GeolocationPermissionRequest#checkoutStep"
        private const val ANALYTICS_DATA = "kz.garroro.mobile.feature_payments.process.view.GeolocationPermissionRequest#analyticsParameters"
    }

    private val logger = PaymentLogger(
        AnalyticData(),
        AppContainer.get().logReporter,
        AppContainer.get().analyticsTracker
    )

    /**
     * Only the first entry decides; an empty array, as the platform gives when the request is
     * interrupted, counts as denied.
     */
    private fun isGranted(grantResults: IntArray) = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

    private fun requestLocationPermission(host: FlowActivityHost) {
        host
            .actor
            .requestPermission(PermissionDialogClickListener { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // When neither permission wants a rationale, the system dialog may no longer
                    // appear, so the user is offered settings instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(host, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(host, Manifest.permission.ACCESS_COARSE_LOCATION)
                    ) {
                        goToAppSettings(host)
                    } else {
                        host.startPermissionRequests(PERMISSION_REQUEST_LOCATION, LOCATION_PERMISSIONS)
                    }
                } else {
                    // Any button other than positive counts as refusal and sends the denied result
                    // together with a no event.
                    host.sendResult(PermissionDeniedResult, platformKey)
                    logger.log(event = PaymentLogEvent(
                            checkoutStep = checkoutStep,
                            action = "no",
                            parameters = analyticsParameters
                        )
                    )
                }
            }
        )
    }

    private fun goToAppSettings(host: FlowActivityHost) {
        AlertDialogBuilder(title = R.string.payment_parking_zone_geolocation_permission_title, message = R.string.open_settings_for_granted_permission)
            .addButton(host.getString(R.string.cancel), PermissionDialogClickListener { _, _ ->
                host.sendResult(PermissionDeniedResult, platformKey)
            })
            .addButton(host.getString(R.string.settings), PermissionDialogClickListener { _, _ ->
                host.requestPermission(PermissionGrantedResult, platformKey)
            })
            .show(host.actor)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getActor()?.fragment?.let {
            // Only request code 8 is handled, and the outcome comes from rechecking fine location,
            // not from resultCode.
            if (requestCode == 8) {
                when (PermissionUtils.checkPermission(it, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PermissionGranted -> {
                        it.sendResult(PermissionGrantedResult, platformKey)
                    }
                    else    -> {
                        it.sendResult(PermissionDeniedResult, platformKey)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        getActor()?.fragment?.let {
            if (requestCode == PERMISSION_REQUEST_LOCATION) {
                // The first grant entry matches the first requested permission, which is coarse
                // location given the order of LOCATION_PERMISSIONS.
                if (isGranted(grantResults)) {
                    it.sendResult(PermissionGrantedResult, platformKey)
                    logger.log(event = PaymentLogEvent(
                            checkoutStep = checkoutStep,
                            action = "yes",
                            parameters = analyticsParameters
                        )
                    )
                } else {
                    it.sendResult(PermissionDeniedResult, platformKey)
                    logger.log(event = PaymentLogEvent(
                            checkoutStep = checkoutStep,
                            action = "no",
                            parameters = analyticsParameters
                        )
                    )
                }
            }
        }
    }

    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        super.onRestoreInstanceState(actor, state)
        checkoutStep = state.getString(CHECKOUT_STEP)
        // analyticsParameters is replaced only when the bundle holds one, while checkoutStep takes
        // the stored value even if it is null.
        state.getParcelable<AnalyticsParameters>(ANALYTICS_DATA)?.let { analyticsParameters = it }
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putString(CHECKOUT_STEP, checkoutStep)
        state.putParcelable(ANALYTICS_DATA, analyticsParameters)
    }

    override fun run() {
        // Without an actor fragment nothing is shown and no result is sent.
        getActor()?.fragment?.let {
            requestLocationPermission(it)
        }
    }
}
