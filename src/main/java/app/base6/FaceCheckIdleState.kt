package app.base6

/** The face check screen before the introduction is loaded (also after a reload starts). */
object FaceCheckIdleState : ComponentBase()
