package app.base6

/** The face check ended with a successful request. */
object FaceCheckFinishedState : ComponentBase()
