package voiceover

/** The face check label's voice-over session: the built app.facecheck4.VoiceOverPlayer (its scope, audio focus state and player). */
typealias VoiceOverSession = app.facecheck4.VoiceOverPlayer
