package app.chat.event

/** The chat effect that shares a message's text (see [chateffects.ChatEffect.NavigateEvent]). */
typealias NavigateEvent = chateffects.ChatEffect.NavigateEvent
