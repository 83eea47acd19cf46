package deeplinkrouting

/**
 * The deep-link router that the app component holds (its targetProvider, see routingmodule.RoutingModule):
 * resolve(DeepLink) gives the route that a link opens, or null. It stands as the older layer's
 * kz.garroro.mobile.core.navigation.NavigationManager, which the host's own link opener casts the same
 * component field to (app/flow/async/HostPopupActions.kt, ActionLinkOpener).
 */
typealias DeepLinkRouter = kz.garroro.mobile.core.navigation.NavigationManager
