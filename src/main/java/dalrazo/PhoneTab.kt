package dalrazo

import alert.AlertModel
import app.call.status.UiHelpers

/**
 * Phone tab settings: endpoint, phone patterns and an optional alert.
 */
data class PhoneTab(
    val endpoint: String,
    val patterns: ArrayList<PhonePatternModel>,
    val alert: AlertModel?,
) : UiHelpers() {
}
