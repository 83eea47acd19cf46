package badges

/** The colour of a counter badge ([BadgeModel]). */
enum class BadgeColor {
    GRAY,
}
