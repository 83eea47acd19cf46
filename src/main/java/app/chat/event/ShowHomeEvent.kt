package app.chat.event

/** The chat effect that requests the microphone permission (see [chateffects.ChatEffect.ShowHomeEvent]). */
typealias ShowHomeEvent = chateffects.ChatEffect.ShowHomeEvent
