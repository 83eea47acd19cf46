package groups.event

/** The groups are in [state]: the effects collector announces it on the screen's view. */
class GroupStateEvent(val state: MessengerGroupsStateModel) : GroupsEffect()
