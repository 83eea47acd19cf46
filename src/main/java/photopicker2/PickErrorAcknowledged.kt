package photopicker2

/**
 * The picker screen has taken in an error result from the camera or gallery screen; handed to the
 * screen model before the result is delivered.
 */
object PickErrorAcknowledged : PickerInput
