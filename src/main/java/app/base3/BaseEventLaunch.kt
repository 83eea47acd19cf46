package app.base3

/** The event on which the launch action runs on the main dispatcher (StateHandler case 22). */
object BaseEventLaunch : BaseEvent()
