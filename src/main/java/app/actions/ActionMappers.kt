package app.actions

import app.models.remote.ActionData
import app.international.ui.ActionUiModel
import app.transfer.model2.ActionModel

/**
 * Maps the server's action buttons (label, link, action type) to the transfer models' actions.
 */
object ActionMappers {

    /** The same label, URL and action type; nothing is dropped or defaulted. */
    @JvmStatic
    fun toActionModel(action: ActionData): ActionModel =
        ActionModel(action.label, action.url, action.actionType)

    /** An alert's actions as its UI model's buttons (app.scenario3.IconBinder's AlertModel.toUiModel): the same label, URL and action type, the reverse of MileVelUiModel.toDomainModel. */
    @JvmStatic
    fun toUiActions(actions: List<ActionModel>): List<ActionUiModel> =
        actions.map { ActionUiModel(it.label, it.url, it.actionType) }
}
