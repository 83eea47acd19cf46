/*
 * Holds an optional title and description with an untyped ArrayList of actions.
 */
package transfer.actions

data class ValidateInfoModel(
    val title: String?,
    val description: String?,
    val actions: ArrayList<*>,
)
