/*
 * Immutable value holding a button label, an optional URL and an optional action type.
 */
package app.transfer.model2

import actions.model.ActionType

data class ActionModel(
    val label: String,
    val url: String?,
    val actionType: ActionType?
)
