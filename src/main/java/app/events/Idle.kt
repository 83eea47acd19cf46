package app.events

/** The chat effect that opens the chat's information dialog (see [chateffects.ChatEffect.Idle]). */
typealias Idle = chateffects.ChatEffect.Idle
