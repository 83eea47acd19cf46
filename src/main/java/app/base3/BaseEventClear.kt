package app.base3

/** The event on which the web preferences are cleared (StateHandler case 22). */
object BaseEventClear : BaseEvent()
