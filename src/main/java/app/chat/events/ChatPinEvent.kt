package app.chat.events

/** The chat effect that shows the pinned messages bar (see [chateffects.ChatEffect.ShowPins]). */
typealias ChatPinEvent = chateffects.ChatEffect.ShowPins
