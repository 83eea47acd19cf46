/*
 * Suspends until a listener has gathered a fixed batch of readings from one sensor type, and wraps
 * the outcome in a Result.
 */
package app.flow.steps

import android.content.Context
import android.hardware.SensorManager
import kotlinx.coroutines.CompletableDeferred

internal class SensorSampleReader(
    private val context: Context,
    private val sensorType: Int
) {

    @JvmName("collectSamples")
    suspend fun collectSamples(): Result<ArrayList<FloatArray>> {
        val sensorManager = context.getSystemService("sensor") as SensorManager?
        val sensor = sensorManager?.getDefaultSensor(sensorType)

        // No sensor service, or no sensor of this type, gives a failure without registering
        // anything.
        if (sensorManager == null || sensor == null) {
            return Result.failure(Exception())
        }

        val samples = ArrayList<FloatArray>()
        val continuation = CompletableDeferred<ArrayList<FloatArray>>()

        sensorManager.registerListener(
            SensorSampleListener(samples, this, sensorManager, continuation),
            sensor,
            SensorManager.SENSOR_DELAY_NORMAL
        )

        // await has no timeout, so this suspends until the listener completes.
        return Result.success(continuation.await())
    }
}
