package qrbill

/** Whether the QR scanner is to use CameraX (the config's "shouldUseCameraX"; false when absent). */
data class CameraFlag(
    val shouldUseCameraX: Boolean,
)
