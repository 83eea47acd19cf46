package app.state6

/**
 * Действие, описывающее данные подписки
 *
 */
class SubscriptionIdAction(val subscriptionId: String): SavedStateBase()
