/*
 * Error content with an optional title and description plus a list of actions.
 */
package app.transfer.model2

data class ErrorModel(
    val title: String?,
    val description: String?,
    val actions: ArrayList<ActionModel>
)
