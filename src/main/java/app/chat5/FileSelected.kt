package app.chat5

/** The chat effect that opens a downloaded file (see [chateffects.ChatEffect.OpenFile]). */
typealias FileSelected = chateffects.ChatEffect.OpenFile
