package app.state6

/**
 * Действие переименования подписки. Содержит id подписки и новое имя
 *
 */
class RenameSubscriptionAction(val subscriptionId: String, val newName: String): SavedStateBase()
