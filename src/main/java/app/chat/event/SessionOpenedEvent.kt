package app.chat.event

/** The chat effect that opens the rating dialog (see [chateffects.ChatEffect.SessionOpenedEvent]). */
typealias SessionOpenedEvent = chateffects.ChatEffect.SessionOpenedEvent
