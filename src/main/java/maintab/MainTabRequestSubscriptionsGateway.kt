package maintab

/**
 * The main tab's gateway that requests the user's subscriptions. Two merged holders keep one as
 * their target (app.ui.ClickHandler's type-8 constructor, delegates.DelegatingAdapter); nothing in
 * the code calls a member of it, so it stands as the type those constructors take.
 */
interface MainTabRequestSubscriptionsGateway
