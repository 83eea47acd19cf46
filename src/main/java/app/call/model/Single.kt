/*
 * A call action with a title, image and description that are all nullable.
 */
package app.call.model

data class Single(
    val title: String?,
    val image: String?,
    val description: String?
) : CallAction
