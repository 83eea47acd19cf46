package bannermodel

/**
 * Where the image banner (common_widgets ImageBannerWidget) pins its badge column; [value] is the
 * banner's "gravity" string, "bottomStart" when it has none.
 */
enum class BadgePosition(val value: String) {
    BOTTOM_START("bottomStart"),
    BOTTOM_END("bottomEnd"),
    BOTTOM_CENTER("bottomCenter"),
    CENTER("center"),
    MIDDLE_START("middleStart"),
    MIDDLE_END("middleEnd"),
    TOP_START("topStart"),
    TOP_END("topEnd");

    companion object {
        val positions: List<BadgePosition> = entries
    }
}
