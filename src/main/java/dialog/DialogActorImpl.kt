package dialog

/**
 * The newer layer's actor implementation under another name (see app.dispatch3.ActivityTaskScheduler).
 */
typealias DialogActorImpl = app.dispatch3.ActivityTaskScheduler
