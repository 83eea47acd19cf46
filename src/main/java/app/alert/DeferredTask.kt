/*
 * Runs one of two jobs, chosen by mode. Mode 0 measures an alert button's label and switches the
 * alert to vertical buttons when the label overflows its equal share of the container width. Any
 * other mode fetches user properties through the measurement client's service and hands them to a
 * waiting thread. Both jobs share the six fields, so each field's meaning depends on which
 * constructor filled it, and run() casts the fields back to match.
 */
package app.alert

import android.content.Context
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import com.google.firebase.messaging.ButtonsBinding
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import measurement.MeasurementClient
import measurement.PropertyQuery

/**
 * Mode 0 checks whether an alert button fits its share of the layout width;
 * modes 1 and 2 read user properties from the measurement service.
 * The fields are named after mode 0 and hold the other modes' arguments too.
 */
class DeferredTask : Runnable {
    @JvmField val mode: Int
    @JvmField val view: Any?
    @JvmField val binding: Any?
    @JvmField val alert: Any?
    @JvmField val buttons: Any?
    @JvmField val button: Any?
    @JvmField val isPortrait: Boolean

    /**
     * Mode 0 arguments; isPortrait is passed unchanged to setupButtons when the layout is
     * switched.
     */
    constructor(view: View, binding: ButtonsBinding, alert: AlertDialogFragment, buttons: ArrayList<AlertButton>, button: AlertButton, isPortrait: Boolean) {
        mode = 0
        this.view = view
        this.binding = binding
        this.alert = alert
        this.buttons = buttons
        this.button = button
        this.isPortrait = isPortrait
    }

    /**
     * Sets mode 2, though run() treats every non-zero mode alike; the result goes into view, appId
     * into binding, origin into alert, the query into buttons, includeInternal into isPortrait and
     * the client into button.
     */
    constructor(client: MeasurementClient, result: AtomicReference<*>, appId: String, origin: String, metadata: PropertyQuery, includeInternal: Boolean) {
        mode = 2
        view = result
        binding = appId
        alert = origin
        buttons = metadata
        isPortrait = includeInternal
        button = client
    }

    override fun run() {
        if (mode == 0) {
            val buttonList = buttons as ArrayList<AlertButton>
            // Integer division gives each button an equal share: a 900 px container with 3 buttons
            // allows 300 px, so a 260 px label with 24 px padding on each side (308) overflows and
            // the buttons turn vertical.
            var maxButtonWidth: Int = (binding as ButtonsBinding).buttonsContainer.getWidth() / buttonList.size
            val alertFragment = alert as AlertDialogFragment
            var context: Context = alertFragment.requireContext()
            // A throwaway button styled like the real one, so its label paint and padding match
            // what would be drawn.
            var dsButton: DsButton = DsButton(context, null, 6)
            val alertButton = button as AlertButton
            dsButton.style = alertButton.style.dsStyle
            var measureText: Float = dsButton.label.getPaint().measureText(alertButton.text)
            if ((dsButton.getPaddingLeft() + measureText.toInt()) + dsButton.getPaddingRight() > maxButtonWidth) {
                alertFragment.setupButtons(FieldType.VERTICAL, isPortrait, buttonList)
            }
        } else {
            val result = view as AtomicReference<Any?>
            // Holding the result's monitor lets notify() in finally wake the thread waiting on it;
            // calling notify outside this block would throw IllegalMonitorStateException.
            synchronized(result) {
                try {
                    val client = button as MeasurementClient
                    val service = client.service
                    if (service != null) {
                        if (TextUtils.isEmpty(null)) {
                            result.set(service.getUserProperties(binding as String, alert as String, isPortrait, buttons as PropertyQuery))
                        } else {
                            result.set(service.getUserPropertiesForApp(null, binding as String, alert as String, isPortrait))
                        }
                        client.markServiceUsed()
                    } else {
                        client.logger().error.log("(legacy) Failed to get user properties; not connected to service", null, binding as String, alert as String)
                        // An empty list is stored here, as after a RemoteException below, so the
                        // waiting thread gets a value even when no properties could be read.
                        result.set(Collections.emptyList<Any>())
                    }
                } catch (e: RemoteException) {
                    (button as MeasurementClient).logger().error.log("(legacy) Failed to get user properties; remote exception", null, binding as String, e)
                    result.set(Collections.emptyList<Any>())
                } finally {
                    (result as java.lang.Object).notify()
                }
            }
        }
    }
}
