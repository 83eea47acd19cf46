package video

/**
 * What the user did to start playback; [value] is the `action` parameter of the video play event.
 */
enum class VideoAction(val value: String) {
    /** A tap on the video's preview in a chat message opens the player (DeepLinkRouter, ActionHandler). */
    PREVIEW("preview");
}
