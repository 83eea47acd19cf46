package app.core

import android.content.Context
import android.graphics.Rect
import android.view.View
import border.FaceCheckBorderView as BorderWidget
import app.call.state.CallStateBase
import facecheck.FaceCheckService
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.CompletableJob as h0_2
import kotlinx.coroutines.Job as w0_2
import calls.CallState as UserIntent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.garroro.mobile.face_check.process.presentation.views.widgets.faceCheckBorderWidget.FaceCheckBorderOvalWidget
import app.callback.ErrorLogger
import app.facecheck4.FaceOverlayGeometry
import provider.LazyValue
import ds.BackgroundTask
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared base whose fields take a different role depending on the constructor used:
 * step runner, state machine, DI container or state tracker.
 */
@Suppress("UNCHECKED_CAST")
abstract class StateHolder {
    val source: Any
    val delegate: Any
    val factories: Any
    var instances: Any? = null
    var scope: Any? = null

    /**
     * The step runner's busy flag, held in [delegate] by its constructor: set while a frame is being
     * analysed, cleared by [reset] or once the analysis is done.
     */
    val busy: AtomicBoolean
        get() = delegate as AtomicBoolean

    /**
     * Each constructor fills the same untyped fields with different objects, so every method below
     * works only on a holder built by its matching constructor; the casts throw otherwise.
     */
    constructor(steps: ArrayList<*>, hardSteps: ArrayList<*>) {
        // The hard-step list is kept so reset can rebuild the service from it; the two flags start
        // cleared.
        source = hardSteps
        delegate = AtomicBoolean(false)
        factories = AtomicBoolean(false)
        instances = FaceCheckService(steps)
    }

    /**
     * The engine receives this holder before the flow wrappers are built, so it must not read
     * factories, instances or scope during construction.
     */
    constructor(initState: BaseInteractor) {
        source = initState
        val engine = SessionStateBinding(this)
        delegate = engine
        factories = (engine.targetProvider as MutableStateFlow<Any?>).asStateFlow()
        instances = (engine.signalFlow as MutableStateFlow<Any?>).asStateFlow()
        scope = (engine.valueFlow as MutableStateFlow<Any?>).asStateFlow()
    }

    /**
     * Factories keep registration order; created shared instances live in a concurrent map because
     * resolve can run from several threads.
     */
    constructor(diName: String) {
        source = diName
        delegate = ErrorLogger()
        factories = LinkedHashMap<Int, (CoroutineScope) -> Any?>()
        instances = ConcurrentHashMap<Int, Any>()
        scope = SupervisorJob()
    }

    /**
     * Only the application context is held, so the holder never keeps an activity or other
     * short-lived context alive.
     */
    constructor(context: Context, taskExecutor: TaskExecutor) {
        source = taskExecutor
        val applicationContext: Context = context.applicationContext
        delegate = applicationContext
        factories = Any()
        instances = LinkedHashSet<Any?>()
    }

    /**
     * Registering the same id again replaces the earlier factory.
     */
    fun registerFactory(id: Int, factory: (CoroutineScope) -> Any?) {
        (factories as LinkedHashMap<Int, (CoroutineScope) -> Any?>)[id] = factory
    }

    /** [registerFactory] under the name the messages bootstrap calls it by (as app.di.ScopeHandle has it). */
    fun registerSingletonFactory(id: Int, factory: (CoroutineScope) -> Any?) = registerFactory(id, factory)

    open fun onEmptySteps() = Unit

    fun createInstance(id: Int, scope: CoroutineScope): Any {
        // An id with no factory fails with the container name in the message.
        val function = (factories as LinkedHashMap<Int, (CoroutineScope) -> Any?>)[id]
            ?: throw NullPointerException((source as String) + ": factory not found")
        return function(scope) as Any
    }

    fun makeProvider(id: Int, shared: Boolean, scope: CoroutineScope): LazyValue {
        val provider = LazyValue()
        provider.container = this
        provider.id = id
        provider.shared = shared
        provider.scope = scope
        return provider
    }

    /**
     * The scope is cancelled before release so no new work starts while the shared background
     * tasks are torn down; a failing release is logged and the loop goes on to the rest.
     */
    fun onStop() {
        synchronized(this) {
            (scope as w0_2).cancel()
            val created = (instances as ConcurrentHashMap<Int, Any>).values
            for (instance in created.filterIsInstance<BackgroundTask>()) {
                val error = BackgroundTask.errorOf(instance.stop())
                if (error != null) {
                    (delegate as ErrorLogger).onError(error)
                }
            }
            (instances as ConcurrentHashMap<Int, Any>).clear()
        }
    }

    suspend fun runOnMain(block: (StateHolder) -> Unit) {
        withContext(Dispatchers.Main) {
            block(this@StateHolder)
        }
    }

    fun createScope(): CoroutineScope = CoroutineScope((scope as w0_2) + Dispatchers.IO)

    /** [createScope] under the name the groups module's readers use (groups.viewmodel.GroupsViewModel). */
    fun defaultScope(): CoroutineScope = createScope()

    /**
     * The shared instance registered for [T]: the registries key each dependency by the hashCode
     * of its class (`X::class.hashCode()`), and the factories read their arguments by type.
     */
    inline fun <reified T : Any> get(): T = resolve(T::class.hashCode(), true, createScope()) as T

    /** The instance registered under [id], resolved on the first read of the returned Lazy. */
    fun <T> lazyOf(id: Int, shared: Boolean, scope: CoroutineScope): Lazy<T> =
        lazy { resolve(id, shared, scope) as Any as T }

    /**
     * Shared instances are created once per id and kept until onStop; unshared ones are built on
     * every call.
     */
    fun resolve(id: Int, shared: Boolean, scope: CoroutineScope): Any {
        val instance: Any
        if (shared) {
            val created = instances as ConcurrentHashMap<Int, Any>
            // getOrPut on a concurrent map may run the factory more than once under contention,
            // though one value wins per id.
            instance = created.getOrPut(id) { createInstance(id, scope) }
        } else {
            instance = createInstance(id, scope)
            // Ties the instance to the lifetime of the caller's job
            val job = scope.coroutineContext.job
            job.invokeOnCompletion { (instance as? BackgroundTask)?.let { BackgroundTask.errorOf(it.stop()) }?.let { (delegate as ErrorLogger).onError(it) } }
        }
        return instance
    }

    /**
     * The state machine's current state: the engine's state flow (SessionStateBinding's
     * targetProvider, which starts at the initial IdleState), held in [factories] by the
     * state-machine constructor. The call store's push handling reads it (JsonMapper 27).
     */
    val currentState: StateFlow<*>
        get() = factories as StateFlow<*>

    fun dispatchEvent(event: CallStateBase) {
        val engine = delegate as SessionStateBinding
        val eventJobs = engine.sessions as LinkedHashMap<Any?, Any?>
        val id = event.value
        // An event whose id already has a job is dropped, so only one job runs per event id at a
        // time.
        if (!eventJobs.containsKey(id)) {
            val block = RemoveSessionEntry(engine, event)
            eventJobs[id] = (engine.scope as CoroutineScope).launch(block = block as suspend CoroutineScope.() -> Unit)
        }
    }

    fun dispatchIntent(intent: UserIntent) {
        val engine = delegate as SessionStateBinding
        val intentJobs = engine.metadataMap as LinkedHashMap<String, Any?>
        // Same rule as dispatchEvent, keyed by the intent key.
        if (!intentJobs.containsKey(intent.value as String)) {
            val block = ClearPendingEntry(engine, intent)
            val job = (engine.scope as CoroutineScope).launch(block = block as suspend CoroutineScope.() -> Unit)
            intentJobs[intent.value as String] = job
        }
    }

    fun markCancelled() {
        (factories as AtomicBoolean).set(true)
    }

    open fun computeState(): Any? = null

    fun reset() {
        // With no hard steps the subclass hook runs first, but the service is still rebuilt from
        // the empty list.
        val hardSteps = source as ArrayList<*>
        if (hardSteps.isEmpty()) {
            onEmptySteps()
        }
        instances = FaceCheckService(hardSteps)
        (factories as AtomicBoolean).set(false)
        (delegate as AtomicBoolean).set(false)
    }

    fun setState(newState: Any?) {
        // Locking on the factories object serialises state changes; the listener set is copied so
        // the executor task sees a stable snapshot.
        synchronized(factories) {
            val current = scope
            // An equal value is ignored, so listeners are told only of real changes.
            if (current == null || current != newState) {
                scope = newState
                val listeners = (instances as LinkedHashSet<Any?>).toList()
                (source as TaskExecutor).mainThreadExecutor.execute { for (listener in listeners) (listener as ConstraintListener<Any?>).onConstraintChanged(scope) }
            }
        }
    }

    open fun startUpdates() = Unit

    open fun stopUpdates() = Unit

    companion object {
        @JvmStatic
        fun sharedProvider(holder: StateHolder, id: Int): LazyValue =
            holder.makeProvider(id, true, holder.createScope())

        @JvmStatic
        fun sharedInstance(holder: StateHolder, id: Int): Any =
            holder.resolve(id, true, holder.createScope())

        @JvmStatic
        fun <T> lazyDefault(holder: StateHolder, id: Int): Lazy<T> = holder.lazyOf(id, true, holder.createScope())

        // A null view or border yields an all-zero rectangle rather than an error.
        @JvmStatic
        fun updateFaceBounds(frameWidth: Int, frameHeight: Int, view: View?, border: BorderWidget?) {
            val ovalWidget = border as FaceCheckBorderOvalWidget?
            FaceOverlayGeometry.setCameraGeometry(
                frameWidth,
                frameHeight,
                Rect(view?.left ?: 0, view?.top ?: 0, view?.right ?: 0, view?.bottom ?: 0),
                Rect(ovalWidget?.left ?: 0, ovalWidget?.top ?: 0, ovalWidget?.right ?: 0, ovalWidget?.bottom ?: 0)
            )
        }
    }
}
