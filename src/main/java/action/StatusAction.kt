package action

/** What a tap on a status item opens, by the item's status (FormActionLambda kinds 13 and 14); [item] is the tapped item. */
sealed class StatusAction(val item: Any)

/** The tapped item is open. */
class OpenStatusAction(item: Any) : StatusAction(item)

/** The tapped item is under review. */
class UnderReviewStatusAction(item: Any) : StatusAction(item)

/** The tapped item needs an action from the user. */
class ActionRequiredStatusAction(item: Any) : StatusAction(item)

/** The tapped item was refused. */
class RefusedStatusAction(item: Any) : StatusAction(item)

/** The tapped item is closed (blocked or paid). */
class ClosedStatusAction(item: Any) : StatusAction(item)
