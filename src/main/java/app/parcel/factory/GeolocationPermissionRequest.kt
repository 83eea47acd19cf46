/*
 * A request base class that asks for the location permission and turns the outcome into a
 * GrantedResult or CancelResult, delivered to the task host under this request's id.
 * requestLocationPermission posts a LocationPermissionAction to the host's scheduler. The answer
 * comes back either through onRequestPermissionsResult, which also logs a yes or no checkout
 * analytics event, or through onActivityResult, which checks fine location again and logs nothing.
 * The checkout step and the analytics parameters are written to a bundle by saveState, and
 * restoreState reads them back.
 */
package app.parcel.factory

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import app.analytics.events.CheckoutAnalyticsEvent
import app.analytics.events2.AnalyticsTracker
import analytics9.Params
import analytics9.TargetAnalyticData
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.permissions.checkPermissionState
import app.permissions.state.Granted
import app.request.AbstractRequest
import payments.PaymentsSdk

abstract class GeolocationPermissionRequest(
    actor: ActorContextElement,
    private var checkoutStep: String?,
    private val analyticsParameters: Params
) : AbstractRequest(actor) {

    /**
     * The tracker is built from the SDK component's analytics wrapper and AWS manager when the
     * request object is created.
     */
    private val analytics = AnalyticsTracker(
        analyticsWrapper = PaymentsSdk.getComponent().analyticsWrapper,
        awsManager = PaymentsSdk.getComponent().awsManager,
        startedFrom = TargetAnalyticData()
    )

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without an actor or a task host there is nowhere to deliver a result, so the callback is
        // ignored.
        val host = (actor as ActivityTaskScheduler?)?.findTaskHost() ?: return
        if (requestCode == 8) {
            // Only fine location is checked here, so access that covers coarse location alone is
            // delivered as a cancel.
            if (host.checkPermissionState(Manifest.permission.ACCESS_FINE_LOCATION) == Granted) {
                host.deliverPlatformResult(GrantedResult.INSTANCE, requestId)
            } else {
                host.deliverPlatformResult(CancelResult.INSTANCE, requestId)
            }
        }
    }

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val host = (actor as ActivityTaskScheduler?)?.findTaskHost() ?: return
        if (requestCode == 12) {
            // An empty grantResults array counts as a refusal, and only the first entry decides
            // the outcome.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                host.deliverPlatformResult(GrantedResult.INSTANCE, requestId)
                analytics.onResult(
                    CheckoutAnalyticsEvent(
                        checkoutStep = checkoutStep,
                        action = "yes",
                        analyticsParameters = analyticsParameters
                    )
                )
            } else {
                host.deliverPlatformResult(CancelResult.INSTANCE, requestId)
                analytics.onResult(
                    CheckoutAnalyticsEvent(
                        checkoutStep = checkoutStep,
                        action = "no",
                        analyticsParameters = analyticsParameters
                    )
                )
            }
        }
    }

    final override fun restoreState(actor: ActorContextElement, state: Bundle) {
        super.restoreState(actor, state)
        this.checkoutStep = state.getString("kz.garroro.mobile.payments.process.view.GeolocationPermissionRequest#checkoutStep")
        state.getParcelable<Parcelable>("kz.garroro.mobile.payments.process.view.GeolocationPermissionRequest#analyticsParameters")
    }

    final override fun saveState(state: Bundle) {
        // These keys must match the ones read in restoreState.
        state.putString("kz.garroro.mobile.payments.process.view.GeolocationPermissionRequest#checkoutStep", this.checkoutStep)
        state.putParcelable("kz.garroro.mobile.payments.process.view.GeolocationPermissionRequest#analyticsParameters", this.analyticsParameters)
    }

    final override fun requestLocationPermission() {
        (actor as ActivityTaskScheduler?)?.findTaskHost()?.let {
            (it.actor as ActivityTaskScheduler).postTask(LocationPermissionAction(it, this, 0))
        }
    }

    companion object {
        /**
         * Both location permissions, coarse first.
         */
        val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
}
