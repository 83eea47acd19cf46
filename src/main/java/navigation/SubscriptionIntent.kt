package navigation

/**
 * The transfers main screen's first load of its saved transfers (subscriptions), sent to
 * MainTabViewModel.handleSubscriptionIntent when the screen's view is created; a pull to refresh
 * sends app.intents.RefreshIntent instead.
 */
object SubscriptionIntent
