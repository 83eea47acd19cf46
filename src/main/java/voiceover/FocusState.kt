package voiceover

/** The voice-over session's audio focus state: the built app.facecheck4.PlaybackState (REQUESTED, ABANDONED). */
typealias FocusState = app.facecheck4.PlaybackState
