package app.deferred2

import actions.model.AsyncError
import actions.model.Failure
import actions.model.Success
import app.functions2.TriFunction
import java.util.concurrent.atomic.AtomicInteger

/**
 * The newer layer's producer side of a one-shot result, merged by R8 with two other small holders
 * under this one name (each caller uses one role):
 * - kind 0 (also the no-argument form): [target] is a [DeferredResultHolder]; [setResult] / [post]
 *   complete it with a success, [setError] with a failure; consumers read [target] (also named
 *   [deferred] and [holder]). Only the first completion takes effect (see DeferredResultHolder).
 * - kind 18: [target] is a shared AtomicInteger, the app's feature-flag bit set (FeatureFlagEncoder).
 * - a wrapped object: [target] is that object. A list click listener ([invoke] calls it with the
 *   adapter's arguments) or a screen's shared data source ([dataSource]).
 */
class TargetHolder internal constructor(@JvmField val target: Any?) {

    constructor() : this(0)

    constructor(kind: Int) : this(
        when (kind) {
            18 -> AtomicInteger(0)
            else -> DeferredResultHolder()
        } as Any?
    )

    /** Wraps [payload]: a click listener or a shared data source. */
    constructor(payload: Any) : this(payload as Any?)

    /** Wraps a one-argument click listener. */
    constructor(listener: (Any?) -> Unit) : this(listener as Any?)

    /** The result the producer completes (kind 0); the same object as [target]. */
    internal val deferred: DeferredResultHolder
        get() = target as DeferredResultHolder

    /** The result the producer completes (kind 0); the same object as [target]. */
    internal val holder: DeferredResultHolder
        get() = target as DeferredResultHolder

    /** The result the producer completes (kind 0), as TransferFlow's unit refresh reads it; the same object as [target]. */
    val value: Any?
        get() = target

    /** The wrapped data source (a screen's shared one). */
    val dataSource: Any?
        get() = target

    /**
     * The wrapped click listener, as the history lists' click lambda (DialogCallbackAction 7 and its
     * section-list form) reads it to call it with the item, its position and the count.
     */
    val callback: Any?
        get() = target

    /** Completes the result with a success holding [value]. */
    fun setResult(value: Any?) {
        (target as DeferredResultHolder).complete(Success(value))
    }

    /** Completes the result with a success holding [value]. */
    fun post(value: Any?) {
        setResult(value)
    }

    /** Completes the result with a failure carrying [error]. */
    fun setError(error: AsyncError) {
        (target as DeferredResultHolder).complete(Failure(error))
    }

    /** Calls the wrapped click listener with the clicked item's [position]. */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(position: Any?) {
        (target as (Any?) -> Unit).invoke(position)
    }

    /** Calls the wrapped click listener with the clicked item, its position and the item count. */
    operator fun invoke(item: Any?, position: Any?, count: Any?) {
        (target as TriFunction).invoke(item, position, count)
    }
}
