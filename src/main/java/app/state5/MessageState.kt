/*
 * UI event carrying the title and description of a remove-chat alert.
 */
package app.state5

data class MessageState(
    val title: String,
    val description: String
) : UiEvent() {
    override fun toString(): String = "ShowRemoveChatAlert(title=$title, description=$description)"
}
