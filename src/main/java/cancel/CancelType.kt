package cancel

/**
 * How the user dismissed a sheet: its close button (the default) or a touch outside it / back.
 */
enum class CancelType {
    CLOSE_BUTTON,
    OUTSIDE_CLICK,
}
