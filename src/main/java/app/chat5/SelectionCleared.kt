package app.chat5

/** The chat effect that opens the list of pinned messages (see [chateffects.ChatEffect.ShowPinnedMessages]). */
typealias SelectionCleared = chateffects.ChatEffect.ShowPinnedMessages
