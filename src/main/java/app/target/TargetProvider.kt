package app.target

/**
 * The app component's deep-link router (app.profile.ProfileEnvironment.targetProvider), under the name
 * the environment's constructors take it by: resolve(DeepLink) gives the route a link opens. It stands
 * as the older layer's kz.garroro.mobile.core.navigation.NavigationManager, which the readers of that
 * field cast it to (app/flow/async/HostPopupActions.kt, deeplinkrouting.DeepLinkRouter).
 */
typealias TargetProvider = kz.garroro.mobile.core.navigation.NavigationManager
