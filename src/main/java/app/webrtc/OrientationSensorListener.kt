/*
 * Turns three-axis sensor readings into a boolean on CaptureCallback.value, true when the device
 * tilts more than 50 degrees from the vertical axis.
 */
package app.webrtc

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import app.orientation.CaptureCallback
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.sqrt

class OrientationSensorListener(
    private val owner: CaptureCallback,
) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values.getOrNull(0)?.toDouble() ?: return
        val y = event.values.getOrNull(1)?.toDouble() ?: return
        val z = event.values.getOrNull(2)?.toDouble() ?: return

        // Any zero axis drops the event and leaves the last value in place.
        if (x == 0.0 || y == 0.0 || z == 0.0) return

        // Tilt of the device away from the vertical axis, in degrees.
        val angle = atan2(sqrt(y * y + x * x), z) * 180 / PI
        // Example: x=y=z=5 gives atan2(7.07, 5) ≈ 54.7°, so true; x=y=0.5, z=9.8 gives about 4.1°,
        // so false.
        val display = if (angle > 50) true else false
        owner.value = display
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit
}
