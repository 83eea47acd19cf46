package rd0

import kz.garroro.mobile.feature_payments.process.view.GeolocationResult
import kz.garroro.mobile.feature_payments.process.view.fields.factories.GeoLocationPermissionCallback

/**
 * The task a newer-layer platform request posts to its actor host (ActorHost.postTask), so that its
 * result reaches the caller's callback on the actor's thread. The kind says what [target] is and
 * what it gets:
 * - 23: a GeoLocationPermissionCallback hands the permission outcome ([value]) to its
 *   callbackPermission.
 * Kinds 21 (PaymentsBarcodeScanRequest's rescan button) and 1 (UserDeleteTarget's result) are built
 * by the code, but what they call is told nowhere.
 */
class ActorAction<T>(
    private val kind: Int,
    private val target: Any,
    private val value: T,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            23 -> (target as GeoLocationPermissionCallback).callbackPermission?.invoke(value as GeolocationResult)
            else -> throw IllegalArgumentException("ActorAction kind $kind is told nowhere")
        }
    }
}
