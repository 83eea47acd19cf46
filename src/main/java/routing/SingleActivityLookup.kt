package routing

import app.dispatch3.ActivityTaskScheduler
import app.flow.async.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The host activity that runs the flows (the one SingleActivity), as the caller's actor finds it
 * ([ActivityTaskScheduler.findTaskHost]); null when the actor has no host.
 */
fun BaseActivity.findSingleActivity(): BaseActivity? = (actor as ActivityTaskScheduler).findTaskHost()

/** Starts [block] in the host's actor scope ([BaseActivity.launch]). */
fun BaseActivity.launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = launch(block)
