package app.chat.event

/** The chat effect that plays a message's video (see [chateffects.ChatEffect.RefreshEvent]). */
typealias RefreshEvent = chateffects.ChatEffect.RefreshEvent
