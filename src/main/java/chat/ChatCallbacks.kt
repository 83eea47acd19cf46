package chat

/**
 * What the chat screen reports to the flow that hosts it (ChatFlow's delegate, fed from the chat's fragment
 * results): an error, a link to open, the close, an analytics event and a group's event or enabled change.
 */
interface ChatCallbacks {
    fun onError(error: ChatMessageError)

    fun onOpenUrl(url: String)

    fun onClose()

    fun onEvent(name: String, params: Map<String, String?>)

    fun onGroup(groupId: String, event: ChatEvent)

    fun onGroupUpdate(groupId: String, enabled: Boolean)
}
