package app.dispatch3

import actions.model.Cancellable
import actions.model.CompletedCancellable
import android.content.Context
import android.os.Handler
import app.base5.BaseFragment
import app.flow.async.BaseActivity
import app.paging2.DelegateHolder
import app.ui.tasks.TaskRunnable
import dialog.BaseDialog
import host.HostActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ActivityTaskScheduler(
    context: Context,
    val handler: Handler,
    val webEventPoller: BaseFragment,
    val eventValidator: BaseDialog
) : AbstractCoroutineContextElement(NoOpContext), EventStore, CoroutineScope {

    /**
     * Weak so the scheduler never keeps a destroyed context alive; lookups return null once it is
     * collected.
     */
    val contextRef = WeakReference(context)

    val pendingTasks = ConcurrentLinkedQueue<() -> Unit>()

    /**
     * A new dispatcher is built on each read, and this element is added so launched coroutines
     * carry the scheduler in their context.
     */
    override val coroutineContext: CoroutineContext
        get() = HandlerDispatcher(this) + this

    @Volatile
    var state = ActorState.INITIALIZED

    fun findAppCompatHost(): HostActivity? {
        return getContextOrNull() as? HostActivity
    }

    fun resume() {
        state = ActorState.RESUMED
        // Queued blocks are drained only on resume, and only when the queue is non-empty, to avoid
        // posting an idle runnable.
        if (isActive() && !pendingTasks.isEmpty()) {
            handler.post(TaskRunnable(this, 12))
        }
    }

    fun getContextOrNull(): Context? = contextRef.get()

    fun findTaskHost(): BaseActivity? {
        return getContextOrNull() as? BaseActivity
    }

    fun postTask(block: () -> Unit): Boolean {
        return when (state) {
            ActorState.CREATED, ActorState.STARTED, ActorState.RESUMED -> {
                // Posting directly only when nothing is queued keeps order: a new block must not
                // overtake blocks already waiting.
                if (pendingTasks.isEmpty()) {
                    handler.post(ArrestedListener(this, block, 2))
                } else {
                    pendingTasks.add(block)
                }
                true
            }
            // In error or destroyed states blocks are still queued and reported as accepted; any
            // other state rejects them with false.
            ActorState.ERROR, ActorState.DESTROYED -> {
                pendingTasks.add(block)
                true
            }
            else -> false
        }
    }

    fun runOrPost(block: () -> Unit): Boolean {
        return when (state) {
            ActorState.CREATED, ActorState.STARTED, ActorState.RESUMED -> {
                // Already on the handler thread, the block runs synchronously instead of waiting a
                // loop turn.
                if (handler.looper.thread == Thread.currentThread()) {
                    block()
                } else if (pendingTasks.isEmpty()) {
                    handler.post(ArrestedListener(this, block, 1))
                } else {
                    pendingTasks.add(block)
                }
                true
            }
            ActorState.ERROR, ActorState.DESTROYED -> {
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
    fun scheduleDelayed(delayMillis: Long, block: () -> Unit): DelegateHolder {
        val transform = ArrestedListener(this, block, 0)
        val result = SchedulerHolder.scheduler.schedule(transform, delayMillis, TimeUnit.MILLISECONDS)
        return DelegateHolder(result)
    }

    fun launchTask(block: suspend CoroutineScope.() -> Unit): Job {
        return launch(block = block)
    }

    fun scheduleRepeating(delayMillis: Long, block: () -> Unit): Cancellable {
        // An inactive scheduler returns an already-completed cancellable, so callers can cancel
        // uniformly.
        if (!isActive()) return CompletedCancellable.instance
        // Starts immediately, then repeats delayMillis after each run finishes.
        val executorFuture = SchedulerHolder.scheduler.scheduleWithFixedDelay(
            ArrestedListener(this, block, 3),
            0L,
            delayMillis,
            TimeUnit.MILLISECONDS
        )
        return DelegateHolder(executorFuture)
    }

    fun isActive(): Boolean {
        return arrayOf(
            ActorState.CREATED,
            ActorState.STARTED,
            ActorState.RESUMED
        ).contains(state)
    }
}
