package app.emulator.detect

import android.content.Context
import android.hardware.Sensor
import app.call3.CallStateController
import app.call3.TitleProvider
import app.flow.steps.SensorActivityDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The motion-sensor emulator check's last answer (the call-meta header, X-Call, reads it through
 * CallStateController.crashReporter). A real device moves a little, so an accelerometer or gyroscope
 * whose readings stay fixed is a sign of an emulator (SensorActivityDetector). Reading the sensors
 * takes a while, so the check runs once in the background on the first read and its result is kept;
 * until it is there the title is empty, as the header is when there is no call state.
 */
class SignalCache(private val log: CallStateController) : TitleProvider {

    @Volatile
    private var result: DetectionResult? = null

    @Volatile
    private var started = false

    override fun getTitle(context: Context): String {
        if (!started) {
            started = true
            CoroutineScope(Dispatchers.IO).launch {
                result = try {
                    detect(context)
                } catch (e: Exception) {
                    log.recordError(SignalCache::class.java.simpleName, e)
                    DetectionResult.NOT_FOUND
                }
            }
        }
        return result?.name ?: ""
    }

    /** The first of the two motion sensors found fixed, else NOT_FOUND. */
    private suspend fun detect(context: Context): DetectionResult {
        for (sensorType in intArrayOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE)) {
            val found = SensorActivityDetector(context, sensorType).resolve()
            if (found != DetectionResult.NOT_FOUND) return found
        }
        return DetectionResult.NOT_FOUND
    }
}
