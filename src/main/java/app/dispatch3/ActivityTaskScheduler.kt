package app.dispatch3

import actors.FragmentActor
import actions.model.Cancellable
import actions.model.CompletedCancellable
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.base5.BaseFragment
import app.flow.async.BaseActivity
import dialog.BaseDialog
import host.HostActivity
import kotlinx.coroutines.CoroutineScope
import platform.PlatformRequestHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ActivityTaskScheduler(
    context: Context,
    val handler: Handler = Handler(Looper.getMainLooper()),
    val webEventPoller: BaseFragment? = null,
    val eventValidator: BaseDialog? = null
) : AbstractCoroutineContextElement(ActorContextElement), ActorContextElement, CoroutineScope, FragmentActor {

    /**
     * Weak so the scheduler never keeps a destroyed context alive; lookups return null once it is
     * collected.
     */
    val contextRef = WeakReference(context)

    @JvmField
    val pendingTasks = ConcurrentLinkedQueue<() -> Any?>()

    /** The queue under the names the hosts clear it by when they are destroyed. */
    val subscriptions: ConcurrentLinkedQueue<() -> Any?>
        get() = pendingTasks

    val tasks: ConcurrentLinkedQueue<() -> Any?>
        get() = pendingTasks

    override val fragment: BaseFragment?
        get() = webEventPoller

    override val dialog: BaseDialog?
        get() = eventValidator

    /**
     * The screens that run a platform request for the actor (app.actions3.PlatformActionRunner kind 3 hands the
     * JS barcode scan to each that is present): its fragment, then its dialog.
     */
    @JvmField
    val nativeRunner: PlatformRequestHandler? = webEventPoller

    @JvmField
    val webRunner: PlatformRequestHandler? = eventValidator

    /**
     * A new dispatcher is built on each read, and this element is added so launched coroutines
     * carry the scheduler in their context.
     */
    override val coroutineContext: CoroutineContext
        get() = HandlerDispatcher(this) + this

    @Volatile
    @JvmField
    var state = ActorState.INITIALIZED

    override fun findAppCompatHost(): HostActivity? {
        return getContextOrNull() as? HostActivity
    }

    fun resume() {
        state = ActorState.RESUMED
        // Queued blocks are drained only on resume, and only when the queue is non-empty, to avoid
        // posting an idle runnable.
        if (isActive() && !pendingTasks.isEmpty()) {
            handler.post(QueueDrainRunnable(this))
        }
    }

    override fun getContextOrNull(): Context? = contextRef.get()

    override fun findTaskHost(): BaseActivity? {
        return getContextOrNull() as? BaseActivity
    }

    /** [findTaskHost] under the name the NFC card scan backdrop reads the activity by. */
    fun baseActivity(): BaseActivity? = findTaskHost()

    override fun postTask(block: () -> Any?): Boolean {
        return when (state) {
            ActorState.CREATED, ActorState.STARTED, ActorState.RESUMED -> {
                // Posting directly only when nothing is queued keeps order: a new block must not
                // overtake blocks already waiting.
                if (pendingTasks.isEmpty()) {
                    handler.post(app.dispatch3.TaskRunnable(this, block, 2))
                } else {
                    pendingTasks.add(block)
                }
                true
            }
            // While paused or stopped blocks are queued (run on the next resume) and reported as
            // accepted; any other state rejects them with false.
            ActorState.PAUSED, ActorState.STOPPED -> {
                pendingTasks.add(block)
                true
            }
            else -> false
        }
    }

    override fun runOrPost(block: () -> Any?): Boolean {
        return when (state) {
            ActorState.CREATED, ActorState.STARTED, ActorState.RESUMED -> {
                // Already on the handler thread, the block runs synchronously instead of waiting a
                // loop turn.
                if (handler.looper.thread == Thread.currentThread()) {
                    block()
                } else if (pendingTasks.isEmpty()) {
                    handler.post(app.dispatch3.TaskRunnable(this, block, 1))
                } else {
                    pendingTasks.add(block)
                }
                true
            }
            ActorState.PAUSED, ActorState.STOPPED -> {
                pendingTasks.add(block)
                true
            }
            else -> false
        }
    }

    /**
     * The delay is not checked against state here; the returned holder allows cancelling the
     * pending run.
     */
    override fun scheduleDelayed(delayMillis: Long, block: () -> Any?): ScheduledTaskHandle {
        val transform = app.dispatch3.TaskRunnable(this, block, 0)
        val result = SchedulerHolder.scheduler.schedule(transform, delayMillis, TimeUnit.MILLISECONDS)
        return ScheduledTaskHandle(result)
    }

    /**
     * A delayed or repeating block, once its time has come, goes through postTask, so the state
     * at that moment decides whether it runs, waits or is dropped.
     */
    fun runTask(task: () -> Any?) {
        postTask(task)
    }

    override fun launchTask(block: suspend CoroutineScope.() -> Unit): Job {
        return launch(block = block)
    }

    /**
     * [launchTask] under the name the screens start a task on their actor by
     * (`launch(LoadMessagesTask(source, null))`), as BaseActivity.launch does for the activity. A
     * member, so that a task passed as the one positional argument is not taken as a context.
     */
    override fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        val scope: CoroutineScope = this
        return scope.launch(block = block)
    }

    override fun scheduleRepeating(delayMillis: Long, block: () -> Any?): Cancellable {
        // An inactive scheduler returns an already-completed cancellable, so callers can cancel
        // uniformly.
        if (!isActive()) return CompletedCancellable.instance
        // Starts immediately, then repeats delayMillis after each run finishes.
        val executorFuture = SchedulerHolder.scheduler.scheduleWithFixedDelay(
            app.dispatch3.TaskRunnable(this, block, 3),
            0L,
            delayMillis,
            TimeUnit.MILLISECONDS
        )
        return ScheduledTaskHandle(executorFuture)
    }

    override fun isActive(): Boolean {
        return arrayOf(
            ActorState.CREATED,
            ActorState.STARTED,
            ActorState.RESUMED
        ).contains(state)
    }
}
