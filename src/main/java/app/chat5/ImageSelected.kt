package app.chat5

/** The chat effect that opens an image full screen (see [chateffects.ChatEffect.ShowAttachment]). */
typealias ImageSelected = chateffects.ChatEffect.ShowAttachment
