package app.chat.event

/** The chat effect that shares a file (see [chateffects.ChatEffect.ShareFile]). */
typealias ShareFileEvent = chateffects.ChatEffect.ShareFile
