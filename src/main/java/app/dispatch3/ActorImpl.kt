package app.dispatch3

/**
 * The newer layer's actor implementation under another name (see app.dispatch3.ActivityTaskScheduler).
 */
typealias ActorImpl = ActivityTaskScheduler
