package app.badge2

/** Kind of a badge's owner; ComponentTypes reads APP when it builds its type lists. */
enum class BadgeKind {
    APP
}
