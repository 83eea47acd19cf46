package app.chat.events

import chateffects.ChatEffect

/** The chat effect that shows the pinned messages bar (see [chateffects.ChatEffect.ShowPins]). */
typealias ChatPinEvent = ChatEffect.ShowPins
