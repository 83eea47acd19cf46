package app.actions

import app.models.remote.ActionData
import app.transfer.model2.ActionModel

/**
 * Maps the server's action buttons (label, link, action type) to the transfer models' actions.
 */
object ActionMappers {

    /** The same label, URL and action type; nothing is dropped or defaulted. */
    @JvmStatic
    fun toActionModel(action: ActionData): ActionModel =
        ActionModel(action.label, action.url, action.actionType)
}
