package app.orientation

/**
 * The call screen's tilt watch: [value] says whether the phone is tilted more than 50 degrees away
 * from upright (app.webrtc.OrientationSensorListener sets it from the accelerometer), and [callback]
 * is handed the latest value every 200 ms (app.webrtc.PeriodicCheckLoop).
 */
class CaptureCallback(val callback: (Boolean) -> Unit) {

    @Volatile
    var value: Boolean = false
}
