/*
 * Tracks a component's lifecycle state and runs submitted blocks on the handler's thread while the
 * component is created, started or resumed. While it is paused or stopped, blocks wait in a queue
 * that resume drains one block per handler message. Timed and repeating work waits on the shared
 * scheduler thread and then goes through schedule, so those blocks follow the same state rules.
 * Coroutines started here use a context made of ActorDispatcher plus this actor. The owner must
 * call the lifecycle methods in order; destroy drops all pending blocks.
 */
package kz.garroro.mobile.core

import android.content.Context
import android.os.Handler
import android.os.Looper

import java.lang.ref.WeakReference
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.isIn
import kz.garroro.mobile.common.toCancellable
import kz.garroro.mobile.core.State.*
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult

class ActorImpl private constructor(ctx: Context, private val handler: Handler, private val fragment: BaseFragment?, private val dialog: BaseDialog?) : Actor, CoroutineScope, AbstractCoroutineContextElement(Actor) {

    private val ctxRef = WeakReference(ctx)

    /**
     * Throws once the context has been garbage collected, because only a weak reference is held.
     */
    override val context: Context
        get() = ctxRef.get()!!

    /**
     * A concurrent queue, because blocks can be added from any thread, including handler posts and
     * the scheduler thread.
     */
    private val queue: Queue<() -> Unit> = ConcurrentLinkedQueue()


    /**
     * Volatile because the state is read on the handler thread, the scheduler thread and callers'
     * threads.
     */
    @Volatile
    private var state: State = INITIALIZED

    /**
     * Built on each access; the actor is included as the Actor element so coroutine code can fetch
     * it through coroutineContext[Actor].
     */
    override val coroutineContext: CoroutineContext
        get() = ActorDispatcher(this) + this




    override val isResumed: Boolean
        get() = state == RESUMED

    override val isCreated: Boolean
        get() = state.isIn(CREATED, STARTED, RESUMED)

    override fun asFragment(): BaseFragment? = fragment

    override fun asActivity(): BaseActivity? = context as? BaseActivity

    override fun asSingleActivity(): SingleActivity? = context as? SingleActivity

    override fun asDialog(): BaseDialog? = dialog

    /**
     * Выполняет блок кода в главном потоке, либо сохраняет в очередь на выполнение (после создания - resumed, pause, stop, но не destroyed)
     */
    override fun schedule(block: () -> Unit): Boolean {
        return when (state) {
            RESUMED, CREATED, STARTED -> {
                // A new block is posted only when nothing is waiting, so it cannot run ahead of
                // blocks already queued.
                if (queue.isEmpty()) {
                    handler.post {
                        // The state is checked again when the post runs, since it may have
                        // changed: a pause in between re-queues the block, and destroy drops it.
                        when (state) {
                            RESUMED, CREATED, STARTED -> block()
                            PAUSED, STOPPED -> queue.add(block)
                            else -> Unit
                        }
                    }
                } else {
                    queue.add(block)
                }
                true
            }
            PAUSED, STOPPED -> {
                queue.add(block)
                true
            }
            else -> false
        }
    }

    /**
     * Выполняет блок кода, либо сохраняет в очередь на выполнение (после создания - resumed, pause, stop, но не destroyed)
     */
    override fun execute(block: () -> Unit): Boolean {
        return when (state) {
            RESUMED, CREATED, STARTED -> {
                // On the handler's own thread the block runs at once rather than being posted.
                if (handler.looper.thread == Thread.currentThread()) {
                    block()
                } else if (queue.isEmpty()) {
                    handler.post {
                        when (state) {
                            RESUMED, CREATED, STARTED -> block()
                            PAUSED, STOPPED -> queue.add(block)
                            else -> Unit
                        }
                    }
                } else {
                    queue.add(block)
                }
                true
            }
            PAUSED, STOPPED -> {
                queue.add(block)
                true
            }
            else -> false
        }
    }

    override fun executeAfter(delayMillis: Long, block: () -> Unit): Cancellable {
        // The delay elapses on the scheduler thread; after that, schedule decides whether the
        // block runs, waits or is dropped.
        return scheduler.schedule({ schedule(block) }, delayMillis, TimeUnit.MILLISECONDS).toCancellable()
    }

    override fun executeEvery(intervalMillis: Long, block: () -> Unit): Cancellable {
        // If the actor is not created, nothing is scheduled and Cancelled is returned.
        return if (isCreated) {
            scheduler.scheduleWithFixedDelay({ schedule(block) }, 0, intervalMillis, TimeUnit.MILLISECONDS).toCancellable()
        } else {
            Cancelled
        }
    }

    override fun executeEvery(intervalMillis: Long, delayMillis: Long, block: () -> Unit): Cancellable {
        return if (isCreated) {
            scheduler.scheduleWithFixedDelay({ schedule(block) }, delayMillis, intervalMillis, TimeUnit.MILLISECONDS).toCancellable()
        } else {
            Cancelled
        }
    }

    /**
     * Runs one queued block per handler message and then posts again. The state is checked before
     * each block, so draining stops once the actor is paused, stopped or destroyed.
     */
    private fun executeQueued() {
        if (isCreated && queue.isNotEmpty()) {
            handler.post {
                if (isCreated) {
                    queue.poll()?.let {
                        it.invoke()
                        executeQueued()
                    }
                }
            }
        }
    }

    override fun async(block: suspend CoroutineScope.() -> Unit) {
        launch(block = block)
    }

    override fun <T : Any> asyncDeferredResult(block: suspend CoroutineScope.() -> T): DeferredResult<T> {
        val result = DeferrableResult<T>()

        val deferred = (this as CoroutineScope).async(block = block)
        // Any failure becomes a rejection: an AsyncException keeps its own error, and every other
        // throwable becomes a SYSTEM error.
        deferred.invokeOnCompletion { e ->
            if (e != null) {
                result.reject((e as? AsyncException)?.error ?: AsyncError(AsyncErrorType.SYSTEM))
            } else {
                try {
                    result.resolve(deferred.getCompleted())
                } catch (ex: Exception) {
                    result.reject(AsyncError(AsyncErrorType.SYSTEM))
                }
            }
        }

        return result.deferred
    }

    fun create() {
        state = CREATED
    }

    fun start() {
        state = STARTED
    }

    fun resume() {
        // Queued blocks run only on resume, not on create or start.
        state = RESUMED
        executeQueued()
    }

    fun pause() {
        state = PAUSED
    }

    fun stop() {
        state = STOPPED
    }

    fun destroy() {
        // Pending blocks are dropped here, and later calls to schedule or execute return false.
        queue.clear()
        state = DESTROYED
    }

    companion object {
        /**
         * With no handler given, blocks run on the main looper.
         */
        fun create(context: Context, handler: Handler? = null) = ActorImpl(
            context,
            handler ?: Handler(Looper.getMainLooper()),
            null,
            null
        )
        fun create(fragment: BaseFragment) = ActorImpl(fragment.requireContext(), Handler(Looper.getMainLooper()), fragment, null)
        fun create(dialog: BaseDialog) = ActorImpl(dialog.requireContext(), Handler(Looper.getMainLooper()), null, dialog)
    }

}
