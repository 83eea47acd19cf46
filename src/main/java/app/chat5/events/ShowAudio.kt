package app.chat5.events

/** The chat effect of the audio recorder's state (see [chateffects.ChatEffect.ShowAudio]). */
typealias ShowAudio = chateffects.ChatEffect.ShowAudio
