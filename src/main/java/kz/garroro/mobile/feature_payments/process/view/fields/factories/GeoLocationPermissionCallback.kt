/*
 * Forwards the result of a geolocation permission request for a checkout step back to the actor's
 * host, rather than handling it here.
 */
package kz.garroro.mobile.feature_payments.process.view.fields.factories

import go.AnalyticsParameters
import kz.garroro.mobile.feature_payments.process.view.GeolocationPermissionRequest
import kz.garroro.mobile.feature_payments.process.view.GeolocationResult
import rd0.ActorAction
import v30.Actor
import v30.ActorHost

internal class GeoLocationPermissionCallback(
    actor: Actor? = null,
    checkoutStep: String?,
    analyticsParameters: AnalyticsParameters,
    @JvmField val callbackPermission: ((GeolocationResult) -> Unit)? = null
) : GeolocationPermissionRequest(
    actor = actor,
    checkoutStep = checkoutStep,
    analyticsParameters = analyticsParameters
) {

    override fun onComplete(result: Any?) {
        // Without an actor the result is dropped; otherwise the actor must also be an ActorHost,
        // and the posted task carries this callback with the raw result.
        actor?.let {
            (it as ActorHost).postTask(
                ActorAction(23, this, result)
            )
        }
    }
}
