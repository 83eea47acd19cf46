package app.transfer7

/**
 * Base of the actions a transfer receipt offers in its toolbar: cancel, repeat, share or
 * subscribe ([CancelTransfer], [RepeatTransfer], [ShareTransfer], [SubscriptionTransfer]).
 */
abstract class ActionType
