package app.dispatch2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import kz.garroro.mobile.entrance.common.pincode.view.PinCodeRowView
import platform.AbstractRequest

/**
 * A deferred action whose work is picked by [code]; what [target] and [extra] hold depends on it.
 * Its callers hand it to an alert button or post it to the actor to run later.
 *
 * - 4, 11: [extra] is the PIN row of a PIN screen (FlowEventCollector for PinCodeFragment, StateHandler
 *   for PinCodeDialog; [target] the screen): the entered PIN is cleared after a failed attempt, before
 *   any error alert shows.
 * - 10: [target] is the Bluetooth permission request (app.bluetooth.PermissionResultHandler), [extra]
 *   its host activity: the second button of the "permission denied" alert opens this app's system
 *   settings screen for result under request code 8, the code whose result the request reports as a
 *   user denial once the user comes back.
 * - 12: [target] is the location request (app.payments.callbacks.PaymentCallbackHandler built with a
 *   completion callback), [extra] the location it received: the callback kept in its controlledId gets
 *   the location (LocationResultCallback mode 1 fills the parking field from it).
 */
class SwitchedAction(
    val code: Int,
    val target: Any?,
    val extra: Any?,
) : () -> Unit {

    override fun invoke() {
        when (code) {
            4, 11 -> (extra as PinCodeRowView).clearPin()
            10 -> {
                val request = target as AbstractRequest
                val host = extra as Activity
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", host.packageName, null),
                )
                // Recorded first, so the host routes the result back to this request.
                request.activityRequestCode = 8
                host.startActivityForResult(intent, 8)
            }
            12 -> {
                val request = target as app.payments.callbacks.PaymentCallbackHandler
                @Suppress("UNCHECKED_CAST")
                (request.controlledId as (Any?) -> Any?).invoke(extra)
            }
            else -> throw IllegalArgumentException("SwitchedAction: no action for code $code")
        }
    }
}
