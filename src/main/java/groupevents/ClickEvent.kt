package groupevents

/**
 * A click on the groups screen's composable (the onClick of app.groups.ui.GroupsScreen): a row's
 * click opens it as a chat ([OpenChatEvent]) or as a group ([OpenGroupEvent]) by the row's id
 * (app.groups.ui.ActionRunner kind 0, by the flag the row list hands it), and the error state's
 * button asks for a reload ([RefreshEvent]).
 */
sealed class ClickEvent

/** Open the chat with [id]. */
data class OpenChatEvent(val id: String) : ClickEvent()

/** Open the group with [id]. */
data class OpenGroupEvent(val id: String) : ClickEvent()

/** Load the groups again. */
object RefreshEvent : ClickEvent()
