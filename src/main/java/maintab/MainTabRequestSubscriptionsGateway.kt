package maintab

/**
 * The main tab's gateway for the subscriptions request, as the R8-merged dispatchers keep it:
 * app.ui.ClickHandler (type 8) and delegates.DelegatingAdapter store one as their target. Neither
 * calls a member on it, so it declares none.
 */
interface MainTabRequestSubscriptionsGateway
