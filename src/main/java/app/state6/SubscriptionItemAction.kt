package app.state6

import app.transfer8.SubscriptionItem

/**
 * Действие, описывающее подписки
 *
 */
class SubscriptionItemAction(val subscriptionItem: SubscriptionItem): SavedStateBase()
