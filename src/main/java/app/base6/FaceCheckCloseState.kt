package app.base6

/** The face check screen is to be closed. */
object FaceCheckCloseState : ComponentBase()
