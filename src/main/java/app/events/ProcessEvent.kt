package app.events

/** The chat effect that closes the chat screen (see [chateffects.ChatEffect.ProcessEvent]). */
typealias ProcessEvent = chateffects.ChatEffect.ProcessEvent
