package badges

/** The style of a counter badge ([BadgeModel]). */
enum class BadgeStyle {
    TEASER,
}
