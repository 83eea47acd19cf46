package app.chat5.events

/** The chat effect that shows the saved draft (see [chateffects.ChatEffect.ShowSaved]). */
typealias ShowSaved = chateffects.ChatEffect.ShowSaved
