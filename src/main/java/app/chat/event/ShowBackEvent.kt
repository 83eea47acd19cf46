package app.chat.event

/** The chat effect that opens the full-screen notification setting (see [chateffects.ChatEffect.ShowBackEvent]). */
typealias ShowBackEvent = chateffects.ChatEffect.ShowBackEvent
