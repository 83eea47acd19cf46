package app.events

/** The chat effect that asks to confirm removing the chat (see [chateffects.ChatEffect.Message2]). */
typealias Message2 = chateffects.ChatEffect.Message2
