package viewstate

/**
 * The Retrofit service that facecheck's DependencyFactory hands out as a class (kind 3), beside
 * its twin app.network.api3.ViewState (kind 4), which ModuleFactories passes to
 * ClientFactory.create. Nothing in the code calls a request on it, so it declares none.
 */
interface ViewStateBase
