package app.coroutines

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The coroutine builders of kotlinx.coroutines as the app calls them (the renaming merged
 * several of them into this one class): launching a block in a scope, a scope over a context, a
 * supervisor job, cancelling a scope, an already completed deferred.
 */
object CoroutineLauncher {

    /**
     * Launches [block] (a suspend lambda, CoroutineScope receiver first and the continuation
     * last) in [lifecycleScope]; a null context or start means the default one, as the library's
     * defaults mask [mask] marks them.
     */
    @JvmStatic
    fun launch(
        lifecycleScope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        @Suppress("UNUSED_PARAMETER") mask: Int = 3,
    ): Job {
        @Suppress("UNCHECKED_CAST")
        return lifecycleScope.launch(
            context ?: EmptyCoroutineContext,
            start ?: CoroutineStart.DEFAULT,
            block as suspend CoroutineScope.() -> Unit,
        )
    }

    /** Launches a Kotlin suspend block in [scope]. */
    @JvmStatic
    @JvmName("launchBlock")
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = scope.launch(context, start, block)

    /** A scope over [context] (with a Job added when it has none). */
    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = scopeOf(context)

    @JvmStatic
    fun scope(context: CoroutineContext): CoroutineScope = scopeOf(context)

    @JvmStatic
    fun supervisorJob(): Job = newSupervisorJob()

    /** Cancels [scope]'s job, with [cause] when one is given. */
    @JvmStatic
    fun cancel(scope: CoroutineScope, cause: java.util.concurrent.CancellationException?) {
        scope.cancel(cause)
    }

    /** A deferred that is already completed with [value]. */
    @JvmStatic
    fun <T> completed(value: T): CompletableDeferred<T> = CompletableDeferred(value)

    /** A new supervisor job: a failing child does not cancel the others. */
    @JvmStatic
    fun newSupervisorJob(): CompletableJob = SupervisorJob()

    /** A new plain job: a failing child cancels it and its other children. */
    @JvmStatic
    fun newJob(): CompletableJob = Job()

    /** Cancels the children of [job]; the job itself stays active. */
    @JvmStatic
    fun cancelChildren(job: Job) {
        job.cancelChildren()
    }

    /**
     * Runs [block] (a suspend lambda in its Java form, scope first and the continuation last) in a
     * new coroutine over [context] and blocks the calling thread until it ends (runBlocking).
     */
    @JvmStatic
    fun runBlockingIn(context: CoroutineContext, block: Function2<CoroutineScope, Continuation<Any?>, Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        return kotlinx.coroutines.runBlocking(context, block as suspend CoroutineScope.() -> Any?)
    }

    /** Runs [block] in [context] and returns its result (withContext). */
    suspend fun <T> runInContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)

    /** Starts [block] in [scope] and returns its deferred result (async). */
    fun <T> startAsync(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> T,
    ): Deferred<T> = scope.async(context, start, block)

    /** Launches [block] in [scope]: [launch] under the name the document tasks call. */
    fun launchJob(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = launch(scope, context, start, block)

    /**
     * Launches [block] in [scope]; a null context or start means the default one, as the
     * library's defaults mask [mask] marks them.
     */
    fun launchIn(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        @Suppress("UNUSED_PARAMETER") mask: Int = 3,
    ): Job = launch(scope, context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}
