/*
 * Serializable action: a label is required, while url and action type may be absent and default to
 * null.
 */
package app.models.remote

import actions.model.ActionType
import kotlinx.serialization.Serializable

@Serializable
data class ActionData(
    val label: String,
    val url: String? = null,
    val actionType: ActionType? = null,
)
