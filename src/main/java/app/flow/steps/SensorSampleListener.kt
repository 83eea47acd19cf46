/*
 * Collects sensor readings into a shared list until ten arrive, then stops listening and completes
 * the deferred that SensorSampleReader awaits.
 */
package app.flow.steps

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.CompletableDeferred

private const val SENSOR_SAMPLE_LIMIT = 10

internal class SensorSampleListener(
    private val samples: ArrayList<FloatArray>,
    private val sensorReader: SensorSampleReader,
    private val sensorManager: SensorManager,
    private val continuation: CompletableDeferred<ArrayList<FloatArray>>
) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        // The values array is cloned so stored samples do not share one array with later events.
        samples += event.values.clone()
        if (samples.size == SENSOR_SAMPLE_LIMIT) {
            sensorManager.unregisterListener(this)
            continuation.complete(samples)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit
}
