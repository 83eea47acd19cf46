package badges

/** The size of a counter badge ([BadgeModel]). */
enum class BadgeSize {
    EXTRA_SMALL,
}
