package app.actor

/**
 * The app's actor (the variant-5 bundle of app.core.SessionStateBinding takes it beside the app
 * context): the newer layer's actor under another name, as DefaultActor and ProfileActor.
 */
typealias AppActor = app.dispatch3.ActivityTaskScheduler
