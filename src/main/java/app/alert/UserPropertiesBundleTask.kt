package app.alert

import android.os.Bundle
import android.os.RemoteException
import com.google.android.gms.internal.measurement.BundleReceiver
import measurement.BundleConverter
import measurement.MeasurementClient
import measurement.PropertyQuery

/**
 * Mode 1 of [DeferredTask], split out: the measurement service's user-properties read that
 * answers a bundle receiver (a copy of Firebase Measurement's internals; nothing in the project
 * builds it). Text unchanged; the fields keep DeferredTask's names.
 */
class UserPropertiesBundleTask : Runnable {
    @JvmField val mode: Int
    @JvmField val view: Any?
    @JvmField val binding: Any?
    @JvmField val alert: Any?
    @JvmField val buttons: Any?
    @JvmField val button: Any?
    @JvmField val isPortrait: Boolean

    /**
     * Mode 1: arguments are stored in the mode 0 fields (view holds appId, button holds client,
     * and so on).
     */
    constructor(client: MeasurementClient, appId: String, origin: String, metadata: PropertyQuery, includeInternal: Boolean, receiver: BundleReceiver) {
        mode = 1
        view = appId
        binding = origin
        alert = metadata
        isPortrait = includeInternal
        buttons = receiver
        button = client
    }

    override fun run() {
        if (mode == 1) {
            val metadata = alert as PropertyQuery
            val appId = view as String
            val receiver = buttons as BundleReceiver
            val client = button as MeasurementClient
            // Starts empty, so the receiver gets an empty bundle when there is no service or a
            // remote call fails.
            var bundle: Bundle = Bundle()
            try {
                val service = client.service
                val origin = binding as String
                if (service != null) {
                    bundle = BundleConverter.toBundle(service.getUserProperties(appId, origin, isPortrait, metadata))
                    client.markServiceUsed()
                } else {
                    client.logger().error.logFor(appId, "Failed to get user properties; not connected to service", origin)
                }
            } catch (e: RemoteException) {
                client.logger().error.logFor(appId, "Failed to get user properties; remote exception", e)
            } finally {
                // Runs on every path, so the receiver always gets a reply.
                client.utils().sendBundle(receiver, bundle)
            }
        }
    }
}
