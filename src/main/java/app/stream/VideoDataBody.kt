/*
 * FACTORY parses a video payload from JSON. videoUrl, previewUrl and the analytics map fail
 * through !! when their read returns null, while duration and orientation may stay null.
 */
package app.stream

import app.json.JSObject

data class VideoDataBody(
    val videoUrl: String,
    val previewUrl: String,
    val duration: Long?,
    val orientation: String?,
    val analytics: Map<Any?, Any?>,
) {
    companion object {
        @JvmField
        val FACTORY: (JSObject) -> VideoDataBody = { json ->
            val videoUrl = json.getString("videoUrl")!!
            val previewUrl = json.getString("previewUrl")!!
            val duration = json.getLong("duration")
            val orientation = json.getString("orientation")
            val analytics: Map<Any?, Any?> = json.getStringMap("analytics")!!.toMap()
            VideoDataBody(videoUrl, previewUrl, duration, orientation, analytics)
        }
    }
}
