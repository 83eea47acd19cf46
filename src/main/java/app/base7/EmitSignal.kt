package app.base7

/** The chat effect that confirms a copy to the clipboard (see [chateffects.ChatEffect.ShowToast]). */
typealias EmitSignal = chateffects.ChatEffect.ShowToast
