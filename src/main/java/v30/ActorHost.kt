package v30

/**
 * The newer layer's actor implementation under another name (see app.dispatch3.ActivityTaskScheduler).
 */
typealias ActorHost = app.dispatch3.ActivityTaskScheduler
