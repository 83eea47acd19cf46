package app.state

/**
 * Whether the user granted the camera permission in the verification SDK's last permission prompt;
 * the analytics tracker records each answer here before it sends the result event.
 */
object CameraPermissionState {
    @Volatile
    var isGranted: Boolean = false
        private set

    @JvmStatic
    fun setGranted(granted: Boolean) {
        isGranted = granted
    }
}
