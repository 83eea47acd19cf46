package app.runtime

/**
 * The chat screen's runtime helper that `app.chat5.GroupChatFragment` builds with its kind (1, the
 * fragment's date formatter slot); no caller reads a member of it yet.
 */
class ChatRuntime(val kind: Int)
