/*
 * Reads a batch of samples from one sensor and reports that sensor type when its readings barely
 * change. It returns NOT_FOUND otherwise, and also when no samples can be read.
 */
package app.flow.steps

import android.content.Context
import android.hardware.Sensor
import app.emulator.detect.DetectionResult
import app.emulator.detect.MessageResolver

internal class SensorActivityDetector(
    context: Context,
    private val sensorType: Int
) : MessageResolver {

    private val sensorReader = SensorSampleReader(context, sensorType)

    override suspend fun resolve(): DetectionResult {
        sensorReader.collectSamples().getOrNull()?.let { samples ->
            var fixedCount = 0
            var prevX = 0f
            var prevY = 0f
            var prevZ = 0f
            // A sample counts as fixed when at least two axes equal the first sample
            samples.forEachIndexed { index, values ->
                try {
                    if (index == 0) {
                        prevX = values[0]
                        prevY = values[1]
                        prevZ = values[2]
                    } else {
                        var changes = 0
                        if (values[0] - prevX == 0.0f) changes++
                        if (values[1] - prevY == 0.0f) changes++
                        if (values[2] - prevZ == 0.0f) changes++
                        if (changes >= 2) fixedCount++
                    }
                } catch (e: Exception) {
                }
            }

            // The first sample is in the divisor but can never count, so with 10 samples, 8 fixed
            // ones give 0.8 and match, while 7 give 0.7 and do not.
            val fixedRatio = fixedCount.toDouble() / samples.size
            if (fixedRatio >= 0.8) {
                // Other sensor types return NOT_FOUND even when their readings are fixed.
                return when (sensorType) {
                    Sensor.TYPE_ACCELEROMETER -> DetectionResult.SENSOR_ACCELEROMETER
                    Sensor.TYPE_GYROSCOPE -> DetectionResult.SENSOR_GYROSCOPE
                    else -> DetectionResult.NOT_FOUND
                }
            }
        }

        return DetectionResult.NOT_FOUND
    }
}
