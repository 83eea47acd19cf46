package screen

/**
 * The player's display mode; [value] is the `method` parameter of the video mode click event.
 */
enum class ScreenMode(val value: String) {
    PICTURE_IN_PICTURE("picture_in_picture"),
    FULL_SCREEN("full_screen");
}
