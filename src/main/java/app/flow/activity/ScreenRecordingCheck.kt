/*
 * Computes one of two platform flags for ScreenRecordingGuard, chosen by type: 0 reads
 * isScreenshotEnabled from the platformSettings mini-app config, and any other value checks the
 * ScreenRecordingRestricted feature.
 */
package app.flow.activity

import featureflags.isFeatureEnabled
import app.json.JsonUtils

class ScreenRecordingCheck(
    private val owner: ScreenRecordingGuard,
    private val type: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                val json = owner.getSettings().getMiniAppConfig("platformSettings")
                // A missing config or a missing key gives false.
                json?.let { JsonUtils.wrapJson(it).getBooleanOpt("isScreenshotEnabled") } ?: false
            }
            else -> {
                val settings = owner.getSettings().getFeatures("platformSettings")
                val feature = settings.firstOrNull { it.name == "ScreenRecordingRestricted" }
                isFeatureEnabled(feature)
            }
        }
    }
}
