package dalrazo

import app.call.status.UiHelpers

/**
 * ext holds the tab-specific model, and extType names which kind of model it is.
 */
data class TabModel(
    val title: String,
    val badgeUrl: String?,
    val ext: UiHelpers?,
    val extType: String,
    val accountType: String?,
    val placeholder: String?,
)
