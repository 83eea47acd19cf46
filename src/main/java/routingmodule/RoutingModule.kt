package routingmodule

/**
 * The app component's holder under the name the scheduler's popup actions read it by:
 * RoutingModule.get() is app.di4.ComponentHolder's component, whose routeResolver is its deep-link
 * router (app.profile.ProfileEnvironment.targetProvider).
 */
typealias RoutingModule = app.di4.ComponentHolder
