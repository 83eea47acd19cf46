package app.chat.event

/** The chat effect that opens a message's comment thread (see [chateffects.ChatEffect.MessageEvent]). */
typealias MessageEvent = chateffects.ChatEffect.MessageEvent
