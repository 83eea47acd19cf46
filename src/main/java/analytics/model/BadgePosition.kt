package analytics.model

/**
 * Where the core_ui image banner (ImageBannerWidget) pins its badge container; [value] is the
 * banner's "badgesPosition" string, "bottomStart" when it has none.
 */
enum class BadgePosition(val value: String) {
    TOP_START("topStart"),
    TOP_END("topEnd"),
    TOP_CENTER("topCenter"),
    BOTTOM_CENTER("bottomCenter"),
    LEFT_CENTER("leftCenter"),
    RIGHT_CENTER("rightCenter"),
    BOTTOM_START("bottomStart"),
    BOTTOM_END("bottomEnd")
}
