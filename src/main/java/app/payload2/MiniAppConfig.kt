package app.payload2

/**
 * The settings mini app's config: the media types the image picker accepts, the camera video's
 * maximum and minimum trim durations, and whether the change-PIN cell is shown.
 */
data class MiniAppConfig(
    val pickerMediaTypes: List<String>?,
    val maxDuration: Int?,
    val trimMin: Int?,
    val pinVisible: Boolean,
)
