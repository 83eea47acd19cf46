package app.chat.event

/** The chat effect that goes back to the home screen (see [chateffects.ChatEffect.ShowHomeEvent]). */
typealias ShowHomeEvent = chateffects.ChatEffect.ShowHomeEvent
