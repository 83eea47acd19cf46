package app.result

/**
 * A request runs; the backdrop can't be dismissed.
 */
object LoadingState : ScreenState(false)
