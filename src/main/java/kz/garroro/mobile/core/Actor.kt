package kz.garroro.mobile.core

import android.content.Context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.core.async.model.DeferredResult

/**
 * An Actor is a coroutine context element, so code inside its coroutines can find it through
 * coroutineContext[Actor].
 */
interface Actor : CoroutineContext.Element {

    companion object Key: CoroutineContext.Key<Actor>

    /**
     * True only in the RESUMED state. PAUSED and STOPPED count as created but not resumed.
     */
    val isResumed: Boolean

    val isCreated: Boolean

    /**
     * Backed by a weak reference in ActorImpl, so it can be null once the context has been
     * collected.
     */
    val context: Context

    /**
     * Each as* method returns null when the actor is not of that kind.
     */
    fun asFragment(): BaseFragment?

    fun asActivity(): BaseActivity?

    fun asSingleActivity(): SingleActivity?

    fun asDialog(): BaseDialog?

    /**
     * Выполняет блок кода сразу, если вызван из главного потока, иначе в главном потоке, либо сохраняет в очередь на выполнение (после создания - resumed, pause, stop, но не destroyed)
     */
    fun execute(block: () -> Unit): Boolean

    /**
     * Выполняет блок кода в главном потоке, либо сохраняет в очередь на выполнение (после создания - resumed, pause, stop, но не destroyed)
     */
    fun schedule(block: () -> Unit): Boolean

    /**
     * Выполняет блок кода с заданной задержкой в главном потоке, либо сохраняет в очередь на выполнение (после создания - resumed, pause, stop, но не destroyed)
     */
    fun executeAfter(delayMillis: Long, block: () -> Unit): Cancellable

    /**
     * Выполняет блок кода с фиксированным интервалом в основном потоке
     */
    fun executeEvery(intervalMillis: Long, block: () -> Unit): Cancellable

    /**
     * Выполняет блок кода с фиксированным интервалом в основном потоке
     */
    fun executeEvery(intervalMillis: Long, delayMillis: Long, block: () -> Unit): Cancellable

    /**
     * Выполняет блок кода асинхронно
     */
    fun async(block: suspend CoroutineScope.() -> Unit)

    /**
     * Выполняет блок кода асинхронно с возвращением результата
     */
    fun <T : Any> asyncDeferredResult(block: suspend CoroutineScope.() -> T): DeferredResult<T>

}
