package app.emulator.detect

/**
 * What the motion-sensor check found: the accelerometer or the gyroscope reporting changing values
 * (a real device moves a little), or no such sensor.
 */
enum class DetectionResult {
    NOT_FOUND,
    SENSOR_ACCELEROMETER,
    SENSOR_GYROSCOPE,
}
