package app.result

/**
 * The last request failed; the user may retry or leave.
 */
object ErrorState : ScreenState(true)
