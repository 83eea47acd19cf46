package camerasettings

/**
 * The face-check camera's analysis size, as the CameraX face-check widget reads it
 * (FaceCheckWidgetCameraXImpl.getImageAnalyzer): whether the size goes through CameraX's resolution
 * selector, the wanted size, a second size to try when the first is not supported, and the way to pick
 * a size when neither is (none: keep the wanted size).
 */
class CameraSettings(
    val useResolutionSelector: Boolean,
    val width: Int,
    val height: Int,
    val alternative: AlternativeSize,
    val fallback: FallbackStrategy?,
)

/** The second size [CameraSettings] offers, tried only while [enabled]. */
class AlternativeSize(
    val enabled: Boolean,
    val width: Int,
    val height: Int,
)
