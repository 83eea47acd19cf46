package chataction

/** What app.dispatch.ActionDispatcher kind 9 sends instead of a chat item that is closed or on the CHAT channel. */
object FallbackChatAction
