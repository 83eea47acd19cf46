package actor

/**
 * The newer layer's actor implementation under another name (see app.dispatch3.ActivityTaskScheduler:
 * post/postTask, runOrPost, launchTask, findAppCompatHost, findTaskHost).
 */
typealias DefaultActor = app.dispatch3.ActivityTaskScheduler
