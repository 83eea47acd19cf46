@file:Suppress("UNCHECKED_CAST")

package app.analytics.db

import android.os.Bundle
import android.util.SparseArray
import z7.D0_2
import z7.M0_2
import z7.Q_2
import z7.m0_2
import z7.r1
import z7.z_2

/**
 * The Firebase measurement trigger URI registration callback that R8 merged into UserPropertyDao (the
 * trigger in primary, the measurement service in secondary: registerTriggerAsync's success and failure), split
 * out as it stood there. No project file builds UserPropertyDao over a trigger, so it stays listed.
 */
class TriggerUriCallback : D8.r_2<Any?> {
    val kind: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Sorts the failure into three outcomes: 1 re-queues the trigger, 2 re-queues it with a
     * growing delay, and 3 drops it. The throwable is inspected only when measurement.w.T(null,
     * z_2.T0) is true. Otherwise, and for a null message, the outcome is 2.
     */
    override fun onFailure(throwable: Throwable) {
        val service = this.secondary as D0_2
        service.K()
        service.C = false
        val measurement = service.d as m0_2
        val failureType: Int
        if (measurement.w.T(null, z_2.T0)) {
            val message = throwable.message
            service.X = false
            failureType = if (message != null) {
                // IllegalStateException, a message mentioning "garbage collected", or a class
                // named ServiceUnavailableException counts as retriable. A message that also
                // contains "Background" sets X.
                if (throwable is IllegalStateException || message.contains("garbage collected") ||
                    throwable.javaClass.simpleName == "ServiceUnavailableException"
                ) {
                    if (message.contains("Background")) {
                        service.X = true
                    }
                    1
                } else if (throwable is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                    3
                } else {
                    2
                }
            } else {
                2
            }
        } else {
            failureType = 2
        }
        val trigger = this.primary as r1
        when (failureType) {
            1 -> {
                val logger = service.zzj()
                logger.C.b(
                    Q_2.Q(measurement.j().R()),
                    "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable",
                    Q_2.Q(throwable.toString())
                )
                // Retriable errors reset the backoff instead of growing it, and no delayed retry
                // is scheduled here.
                service.H = 1
                service.e0().add(trigger)
            }
            2 -> {
                service.e0().add(trigger)
                // Once H passes the limit from z_2.q0, H resets to 1 and nothing is scheduled. The
                // trigger stays queued.
                if (service.H > (z_2.q0.a(null) as Int)) {
                    service.H = 1
                    val logger = service.zzj()
                    logger.C.b(
                        Q_2.Q(measurement.j().R()),
                        "registerTriggerAsync failed. May try later. App ID, throwable",
                        Q_2.Q(throwable.toString())
                    )
                    return
                }
                val logger = service.zzj()
                logger.C.e(
                    "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                    Q_2.Q(measurement.j().R()),
                    Q_2.Q(service.H.toString()),
                    Q_2.Q(throwable.toString())
                )
                // H is the delay in seconds and doubles after each scheduled retry: 1, 2, 4, 8 s.
                // With a limit of 8, the fifth consecutive failure sees 16 and stops.
                val delaySeconds = service.H
                if (service.L == null) {
                    // The retry runnable is created once and reused for later delays.
                    service.L = M0_2(service, measurement, 1)
                }
                service.L.b(delaySeconds * 1000L)
                service.H = service.H shl 1
            }
            3 -> {
                val logger = service.zzj()
                logger.w.b(
                    Q_2.Q(measurement.j().R()),
                    "registerTriggerAsync failed. Dropping URI. App ID, Throwable",
                    throwable
                )
                // A dropped URI still has its timestamp saved, as on success, and the trigger is
                // not re-queued.
                saveUriTimestamps()
                service.H = 1
                service.j0()
            }
        }
    }

    /**
     * Runs in the same order as a final failure: K() first, then the timestamp is saved, flags and
     * backoff are reset, and j0() runs last.
     */
    override fun onSuccess(result: Any?) {
        val service = this.secondary as D0_2
        service.K()
        saveUriTimestamps()
        service.C = false
        service.H = 1
        val logger = service.zzj()
        logger.Q.d("Successfully registered trigger URI", (this.primary as r1).c)
        service.j0()
    }

    fun saveUriTimestamps() {
        val service = this.secondary as D0_2
        val timestamps = service.I().S() as SparseArray<Long>
        val trigger = this.primary as r1
        // Replaces any earlier timestamp for the same source.
        timestamps.put(trigger.e, trigger.d)
        val serviceStorage = service.I()
        // Both arrays follow the SparseArray's ascending key order, so uriSources[i] pairs with
        // uriTimestamps[i]. The whole map is written, not just this trigger.
        val sources = IntArray(timestamps.size())
        val times = LongArray(timestamps.size())
        for (index in 0 until timestamps.size()) {
            sources[index] = timestamps.keyAt(index)
            times[index] = timestamps.valueAt(index)
        }
        val bundle = Bundle()
        bundle.putIntArray("uriSources", sources)
        bundle.putLongArray("uriTimestamps", times)
        serviceStorage.Y.G(bundle)
    }
}
