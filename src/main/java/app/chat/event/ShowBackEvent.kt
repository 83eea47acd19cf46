package app.chat.event

/** The chat effect that shows the screen below the chat (see [chateffects.ChatEffect.ShowBackEvent]). */
typealias ShowBackEvent = chateffects.ChatEffect.ShowBackEvent
