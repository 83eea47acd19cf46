package chat

/**
 * What the chat screen reports about a group through [ChatCallbacks.onGroup]. ChatFlow tells the events
 * apart only by ordinal (1 hides the toolbar, 3 also opens the group); no caller names an entry, so none
 * is written.
 */
enum class ChatEvent
