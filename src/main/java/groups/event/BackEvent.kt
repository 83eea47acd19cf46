package groups.event

/** The groups screen is to close: the effects collector presses back on its activity. */
class BackEvent : GroupsEffect()
