package app.navigation2

/**
 * How a bottom tab treats a tap (a tab's "selectMode" in the platform settings' bottom navigation,
 * compared case-insensitively; missing or unknown means Default).
 */
enum class SelectMode {
    None,
    Lazy,
    Default,
}
