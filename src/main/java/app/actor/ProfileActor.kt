package app.actor

/**
 * The profile/transfers component's actor (app.profile.ProfileEnvironment.actor): the newer layer's
 * actor under another name, as DefaultActor; its readers call getContextOrNull on it.
 */
typealias ProfileActor = app.dispatch3.ActivityTaskScheduler
