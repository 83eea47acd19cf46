package app.events

/** The chat effect that opens the attachment picker (see [chateffects.ChatEffect.RefreshEvent2]). */
typealias RefreshEvent2 = chateffects.ChatEffect.RefreshEvent2
