package app.facecheck4

/**
 * Whether the face check's voice-over holds the audio focus: asked for before a prompt plays,
 * given up when playback stops or the screen goes.
 */
enum class PlaybackState {
    REQUESTED,
    ABANDONED,
}
