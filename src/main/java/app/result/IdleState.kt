package app.result

/**
 * Nothing runs; the user may pay or leave.
 */
object IdleState : ScreenState(true)
