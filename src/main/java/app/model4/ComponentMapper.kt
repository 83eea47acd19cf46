package app.model4

import app.json.JSObject

/**
 * The JSON readers of this package's configuration models: their part of the merged
 * app.backdrop.ComponentMapper, with the same names and reads.
 */
object ComponentMapper {

    @JvmField
    val CAMERA_VIDEO_CONFIG: (JSObject) -> CameraVideoConfig = {
        CameraVideoConfig(
            it.getIntOpt("maxDurationSec"),
            it.getIntOpt("trimMinDurationSec")
        )
    }

    @JvmField
    val COOKIE_CONFIG: (JSObject) -> CookieConfig = {
        CookieConfig(
            it.getStringOpt("regionCookie"),
            it.getStringList("defaultCookies"),
            it.getStringArrayOpt("kspCookies")
        )
    }

    /** Both "branch" and "analytics" are read with the required getters. */
    @JvmField
    val EXPERIMENT: (JSObject) -> Experiment = {
        Experiment(
            it.getString2("branch"),
            it.getStringMap("analytics")
        )
    }

    /** "payload" is kept as the raw JSObject for the feature's own code to read. */
    @JvmField
    val FEATURE: (JSObject) -> Feature = {
        Feature(
            it.getString2("name"),
            it.getObjectOpt("experiment", Experiment.factory),
            it.getJSObjectOpt("payload")
        )
    }
}
