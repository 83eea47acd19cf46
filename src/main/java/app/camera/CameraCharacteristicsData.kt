/*
 * One camera's entry in the report; every field except facing is null when its read failed or the
 * key was absent.
 */
package app.camera

data class CameraCharacteristicsData(
    val facing: String, // FRONT, BACK, EXTERNAL, UNKNOWN
    val resolutions: ArrayList<String>?,
    val fpsRanges: ArrayList<String>?,
    val focal: ArrayList<String>?,
    val hardwareLevel: String?,
    val hasFlash: Boolean?,
    val zoomRange: String?
)
