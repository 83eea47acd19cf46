package app.chat.event

/** The chat effect that tells the chat was closed (see [chateffects.ChatEffect.CloseEvent]). */
typealias CloseEvent = chateffects.ChatEffect.CloseEvent
