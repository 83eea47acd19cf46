package video

/**
 * What the user did to start playback; [value] is the `action` parameter of the video play event.
 */
enum class VideoAction(val value: String);
