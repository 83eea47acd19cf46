package dalrazo

import app.call.status.UiHelpers

/**
 * A QR tab that carries only the URL it launches.
 */
data class QrTab(
    val launchUrl: String,
) : UiHelpers()
