package alert

import app.transfer.model2.ActionModel

/**
 * An alert of the domain layer: title, description, its action buttons and the analytics
 * parameters sent with it. Built from a server error or from the alert UI model, and turned
 * back into the UI model ([app.transfer.alert.MileVelUiModel]) to be shown.
 */
data class AlertModel(
    val title: String?,
    val description: String?,
    val actions: List<ActionModel>,
    val analyticsModel: Map<String, String>
)
