package app.webconfig

import app.chat.model2.DeepLink2
import app.model4.WebConfigurationMiniApp
import app.parcel17.FullScreenMode
import app.parcel17.FullScreenModeConfig
import matching.ReaderUtils

/**
 * The full-screen mode a web mini app's page opens in. A [url] that matches one of the config's
 * full-screen URL patterns gets TOP when the flow's container already runs full screen, otherwise
 * BOTH; no match, no patterns or no URL gives DISABLED.
 */
fun buildFullScreenMode(
    url: DeepLink2?,
    webConfig: WebConfigurationMiniApp?,
    isFullScreenContainer: Boolean?
): FullScreenModeConfig {
    val patterns = webConfig?.fullScreenUrlPatterns?.takeIf(Collection<*>::isNotEmpty)
    val matchedPattern = if (patterns != null && url != null) {
        ReaderUtils.findMatch(url.toString(), patterns)
    } else {
        null
    }
    val fullScreenMode = if (matchedPattern != null) {
        if (isFullScreenContainer == true) FullScreenMode.TOP else FullScreenMode.BOTH
    } else {
        FullScreenMode.DISABLED
    }
    return FullScreenModeConfig(fullScreenMode)
}
