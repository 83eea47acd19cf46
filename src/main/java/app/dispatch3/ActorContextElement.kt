package app.dispatch3

import android.content.Context
import actions.model.Cancellable
import app.base5.BaseFragment
import app.flow.async.BaseActivity
import dialog.BaseDialog
import host.HostActivity
import kotlinx.coroutines.CoroutineScope
import platform.PlatformRequestHandler
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * The newer layer's actor: a coroutine context element that carries the screen (activity, fragment or
 * dialog) it works for and runs blocks on the main thread according to that screen's lifecycle
 * (ActorState). Found in a coroutine through coroutineContext[ActorContextElement].
 * ActivityTaskScheduler is its implementation.
 */
interface ActorContextElement : CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<ActorContextElement>

    fun getContextOrNull(): Context?

    /** The fragment this actor works for, or null for an activity's or a dialog's actor. */
    val fragment: BaseFragment?

    /** The dialog this actor works for, or null. */
    val dialog: BaseDialog?

    /**
     * The screen that runs this actor's platform requests (their results come back to it): its
     * fragment, else its dialog; null for an activity's actor. SwitchCallable 3 runs a barcode scan
     * through it.
     */
    val scheduler: PlatformRequestHandler?
        get() = fragment as PlatformRequestHandler? ?: dialog

    /** [scheduler] under the name the barcode scan handler hands its result to (app.qrscan.BarcodeScanHandler). */
    val screen: PlatformRequestHandler?
        get() = scheduler

    /** The newer host activity the actor's context is, or null. */
    fun findTaskHost(): BaseActivity?

    /** The actor's context as an AppCompat activity, or null. */
    fun findAppCompatHost(): HostActivity?

    /** True while the screen is created, started or resumed. */
    fun isActive(): Boolean

    /**
     * Runs the block on the main thread, or keeps it until resume while the screen is paused or
     * stopped. False when the block is dropped (not yet created, or destroyed).
     */
    fun postTask(block: () -> Any?): Boolean

    /** postTask under the flows' name: the block waits for resume while the screen is paused or stopped. */
    fun runOnResume(block: () -> Any?): Boolean = postTask(block)

    /** postTask under the server log sender's name (ChatDatabaseHolder.logServerEvent posts its ServerLogAction). */
    fun post(block: () -> Any?): Boolean = postTask(block)

    /** postTask under the name the chat's sign-in callback runs its ChatOpenAction on the activity by. */
    fun runOnActivity(block: () -> Any?): Boolean = postTask(block)

    /** postTask under the name a mini-app route runs its launch action on the activity's actor by (MiniAppLaunchRequest.navigate). */
    fun execute(block: () -> Any?): Boolean = postTask(block)

    /** As postTask, but runs the block at once when called on the main thread. */
    fun runOrPost(block: () -> Any?): Boolean

    /** Posts the block through postTask after the delay; the holder cancels it. */
    fun scheduleDelayed(delayMillis: Long, block: () -> Any?): ScheduledTaskHandle

    /** Posts the block through postTask at once and then every delayMillis after each run. */
    fun scheduleRepeating(delayMillis: Long, block: () -> Any?): Cancellable

    /** Starts a coroutine in the actor's scope (main thread, this actor in its context). */
    fun launchTask(block: suspend CoroutineScope.() -> Unit): Job

    /** [launchTask] under the name the global search fragment and the SMS code dialog launch by (`actor.launch { }`). */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = launchTask(block)
}
